// Stand-in for the sign-in SDK's account list page (closed SDK): shows the remembered accounts
// (the project's login module keeps them: com.milavan.cnlogin.base SecurityGuardManagerWraper) in the
// list of the subclass's layout (id aliuser_account_list) through the subclass's adapter.
package com.taobao.login4android.membercenter.account;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.login.LoginHistory;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;

import java.util.ArrayList;
import java.util.List;

public class AccountListActivity extends AppCompatActivity {

    protected List<HistoryAccount> mListData = new ArrayList<HistoryAccount>();
    protected BaseAdapter mListAdapter;
    protected ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutContent());
        LoginHistory history = readHistory();
        if (history != null && history.accountHistory != null) {
            mListData.addAll(history.accountHistory);
        }
        getAdapter();
        mListView = (ListView) findViewById(getResources().getIdentifier("aliuser_account_list", "id", getPackageName()));
        if (mListView != null && mListAdapter != null) {
            mListView.setAdapter(mListAdapter);
        }
    }

    /** The remembered accounts; none while the login module that keeps them is not started. */
    private static LoginHistory readHistory() {
        try {
            return SecurityGuardManagerWraper.getLoginHistory();
        } catch (IllegalStateException notStarted) {
            return null;
        }
    }

    protected void getAdapter() {
    }

    protected int getLayoutContent() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
