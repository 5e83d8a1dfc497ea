/*
 * A service category node with an optional list of child nodes. clickChild checks the child at the
 * given index and unchecks the rest, and getSelectChild returns the first checked child, the first
 * child when none is checked, or this node itself when there are no children.
 */
package com.milavia.card.index.index.bean.bean;

import java.util.List;

public class IndexServiceTabBean {

    private String pid;
    private String id;
    private String type;
    private boolean check = false;
    private List<IndexServiceTabBean> child;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setChild(List<IndexServiceTabBean> child) {
        this.child = child;
    }

    /**
     * 点击改变选中状态
     *
     * @param position pos
     */
    public void clickChild(int position) {
        // child must not be null here, unlike in getPosition; an index outside the list leaves
        // every child unchecked, after which getSelectChild returns the first child.
        if (!child.isEmpty()) {
            for (int i = 0; i < child.size(); i++) {
                child.get(i).setCheck(position == i);
            }
        }
    }

    public String getPid() {
        return pid;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public List<IndexServiceTabBean> getChild() {
        return child;
    }

    public IndexServiceTabBean getSelectChild() {
        int position = getPosition();
        if (position == -1) {
            return this;
        } else {
            return child.get(position);
        }
    }

    /**
     * Returns -1 for a null or empty list, otherwise the index of the first checked child, or 0
     * when none is checked; for example, flags false, true, true give 1.
     */
    private int getPosition() {
        if (child != null) {
            if (!child.isEmpty()) {
                int selectPosition = 0;
                for (int i = 0; i < child.size(); i++) {
                    if (child.get(i).isCheck()) {
                        selectPosition = i;
                        break;
                    }
                }
                return selectPosition;
            } else {
                return -1;
            }
        }
        return -1;
    }

}
