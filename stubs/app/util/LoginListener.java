// Stand-in for the gateway SDK's remote-login listener (mtop login hook, shipped under an
// obfuscated package): told how a login that the gateway asked for ended.
package app.util;

public interface LoginListener {
    void onSuccess();

    void onFailed();

    void onCancel();
}
