// Stand-in for the open account SDK's account-binding service (com.ali.user.open.ucc.UccService): keeps
// the host's data hook; there is no binding server.
package com.ali.user.open.ucc;

public class UccService {
    private UccDataProvider dataProvider;

    public void setUccDataProvider(UccDataProvider provider) {
        dataProvider = provider;
    }
}
