// Stand-in for the NetEase IM SDK (its cloud cannot be had): teams and users from a map.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashMap;
import java.util.Map;

public class TeamService {
    private static final int NOT_FOUND = 404;
    private final Map<String, Team> teams = new HashMap<>();

    /** a team as the server would hold it */
    public void putTeam(Team team) {
        teams.put(team.getId(), team);
    }

    public Team queryTeamBlock(String id) {
        return teams.get(id);
    }

    public InvocationFuture<Team> queryTeam(String id) {
        Team team = teams.get(id);
        return team == null ? InvocationFuture.failure(NOT_FOUND) : InvocationFuture.success(team);
    }

    public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
        // This stub counts any account as a member once the team exists, while the real SDK looks
        // the member up.
        return teams.containsKey(teamId) ? InvocationFuture.success(new TeamMember(teamId, account)) : InvocationFuture.failure(NOT_FOUND);
    }
}
