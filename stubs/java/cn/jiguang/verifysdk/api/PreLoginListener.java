// Stand-in for the JVerification SDK (not served here): one-tap sign-in needs the carrier, so it is never available.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
