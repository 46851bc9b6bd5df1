/*
 * Shows the signed-in user's profile and company list, and keeps both current. The data comes from
 * CNSDKConfig.queryFullInfo and is read back from AccountManager. Network callbacks never touch
 * views directly: they post message codes to mMsgHandler, whose handleMessage calls showUserInfo,
 * refreshCompanyList, fetchUserInfo or the progress dialog. initViews snapshots the employee id
 * and starts the first fetch. The data is fetched again on a correct-name broadcast, on an OK
 * result from the company detail screen, and on restart after a nickname change. A fetch that
 * returns a different employee id sends CN_NOTIFY_SWITCH_COMPANY.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.ui.widget.CircleImageView;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CnAvatarUrl;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.ui.adapter.CompanyListAdapter;
import com.milavan.cnloginsdk.utils.AvatarParam;
import com.milavan.cnloginsdk.utils.AvatarUploadUtil;
import com.milavan.cnloginsdk.utils.SharePreUtil;
import com.milavan.cnloginsdk.utils.SimpleImageLoader;
import com.milavan.cnloginsdk.utils.ToastUtil;
import com.taobao.login4android.Login;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tb.AccountManager;
import tb.BroadcastHelper;

public class UserInfoActivity extends BaseActivity implements CustomItemView {

	/**
	 * Log tag shared by every TLogAdapter call in this class.
	 */
	private static final String TAG = "CnLoginSDK.UserInfoActivity";

	/** 相机获取数据请求码 */
    public static final int CAMERA_REQUEST_CODE = 0x64;
    /** 相册获取数据请求码 */
    public static final int GALLERY_REQUEST_CODE = 0x65;
    /** 更新头像请求码 */
    public static final int UPDATE_AVATAR_REQUEST_CODE = 0xc9;

    /**
     * The what codes understood by mMsgHandler; each code maps to exactly one UI action in
     * handleMessage.
     */
    public static final int UPDATE_USERINFO_VIEW_CODE = 1002;
    public static final int UPDATE_COMPANYLIST_VIEW_CODE = 1003;
    public static final int UPDATE_PAGE_VIEW_CODE = 1004;
    public static final int DIALOG_SHOW_CODE = 1005;
    public static final int DIALOG_CLOSE_CODE = 1006;
    
	/**
	 * Created in onCreate before super.onCreate. Callbacks post to it so that view updates run in
	 * handleMessage, which drops any message once getActivity() returns null.
	 */
	protected BaseActivity.WeakActivityHandler mMsgHandler;

	private BroadcastReceiver broadcastReceiver;

	protected RelativeLayout mAvatarLayout;
	protected CircleImageView mUserAvatar;
	protected TextView mUserName;
	protected TextView mUserGender;
	protected TextView mUserNick;
	protected TextView mUserID;
	protected ListView mListView;
	protected LinearLayout mModifyNickBtn;
	protected RelativeLayout mAvatatBtn;
	protected TextView mUserInfoTag;

	/**
	 * Set from AccountManager on each successful fetch and null before that; while null,
	 * showUserInfo stops after the avatar step.
	 */
	protected CnUserInfo mCnUserInfo;
	protected CompanyListAdapter mListAdapter;
	
	private FragmentManager mFragmentManager;

	private boolean mCanModifyNick = false;
	/**
	 * One list instance, cleared and refilled in place by each fetch and filtered in place by
	 * refreshCompanyList. The adapter receives this same list, and clicks index it by position, so
	 * its order must match the displayed rows.
	 */
	protected List<CnCompanyInfo> mCnCompanyLists = new ArrayList<CnCompanyInfo>();
	
	/**
	 * Set when the nickname screen is opened; onRestart consumes it to refetch once.
	 */
	protected boolean isCanModifyFlag = false;

	private AvatarUploadUtil avatarUploadUtil;

	private AvatarParam avatarParam;
	
	/**
	 * Employee id seen at the last fetch, compared with the fresh id to detect a company switch.
	 */
	protected Long mEmployeeId = null;

	@Override
	protected int getLayoutContent(){
		return R.layout.cnloginsdk_activity_userinfo;
	}

	@Override
	protected void initViews() {
		mAvatarLayout = (RelativeLayout) findViewById(R.id.cnloginsdk_userinfo_avatat_container);
		mUserAvatar = (CircleImageView) findViewById(R.id.cnloginsdk_userinfo_avatat);
		mUserName = (TextView) findViewById(R.id.cnloginsdk_userinfo_name);
		mUserGender = (TextView) findViewById(R.id.cnloginsdk_userinfo_gender);
		mUserNick = (TextView) findViewById(R.id.cnloginsdk_userinfo_nick);
		mUserID = (TextView) findViewById(R.id.cnloginsdk_userifno_ID);
		mListView = (ListView) findViewById(R.id.cnloginsdk_userinfo_companylist);
		mModifyNickBtn = (LinearLayout) findViewById(R.id.cnloginsdk_userinfo_nick_container);
		mAvatatBtn = (RelativeLayout) findViewById(R.id.cnloginsdk_userinfo_avatat_container);
        mUserInfoTag = (TextView)findViewById(R.id.cnloginsdk_userinfo_tag);
        // Snapshot taken before the first fetch, so the first handleFullInfo compares against the
        // id held when the page opened.
        mEmployeeId = AccountManager.getInstance().getEmployeeId();
        // The avatar row is hidden overseas, and showUserInfo likewise skips loadAvatar there.
        if(CNSDKConfig.isOverseas()) {
            mAvatarLayout.setVisibility(View.GONE);
        }else {
            mAvatarLayout.setVisibility(View.VISIBLE);
        }
		initDatas();
		bindClickListeners();
		
		CnAccountManager.bindActivity(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    TLogAdapter.w(TAG, "requestCode == " + requestCode);
	    TLogAdapter.w(TAG, "resultCode == " + resultCode);
	    // Request code 0 comes from a company row click, and an OK result from it refetches
	    // everything. The avatar screen triggers a redraw in both branches, which reruns
	    // loadAvatar.
	    if(resultCode == Activity.RESULT_OK) {
	        switch (requestCode) {
                case 0:
                    mMsgHandler.sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                    break;
                case UPDATE_AVATAR_REQUEST_CODE:
                    mMsgHandler.sendEmptyMessage(UPDATE_USERINFO_VIEW_CODE);
                    break;
                default:
                    break;
            }
	    } else {
	        switch (requestCode) {
                case UPDATE_AVATAR_REQUEST_CODE:
                    mMsgHandler.sendEmptyMessage(UPDATE_USERINFO_VIEW_CODE);
                    break;

                default:
                    break;
	        }
	    }
	}
	
	@Override
	protected void initDatas(){
		// 查询用户资料
		fetchUserInfo();
	}
	
	/**
	 * Only refreshes an adapter that already exists; before refreshCompanyList has created one,
	 * this does nothing.
	 */
	protected void notifyData(){
	    if(mListAdapter != null){
	        mListAdapter.notifyDataSetChanged();
	    }
	}

	@SuppressWarnings({ "deprecation", "unused" })
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Maps the broadcast action string to a CNLoginAction constant by name; only
		// CN_NOTIFY_CORRECT_NAME_SUCCESS causes a refetch.
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				CNLoginAction action = CNLoginAction.valueOf(intent.getAction());
				switch (action) {
				case CN_NOTIFY_CORRECT_NAME_SUCCESS:
					fetchUserInfo();
					break;

				default:
					break;
				}
			}
		};
		// onDestroy unregisters this receiver and clears the field.
		BroadcastHelper.registerReceiver(this, broadcastReceiver);
		
		final String uploadAvatarTip = getResources().getString(R.string.cnloginsdk_upload_avatar);
		// The upload tip is read once here and reused for every DIALOG_SHOW_CODE.
		mMsgHandler = new BaseActivity.WeakActivityHandler(this) {

            @Override
            public void handleMessage(Message msg) {
                // The handler holds the activity weakly; messages that arrive after it is gone are
                // ignored.
                if (getActivity() == null) {
                    return;
                }
                switch (msg.what) {
                    case UPDATE_USERINFO_VIEW_CODE:
                        showUserInfo();
                        break;
                    case UPDATE_COMPANYLIST_VIEW_CODE:
                        refreshCompanyList();
                        break;
                    case UPDATE_PAGE_VIEW_CODE:
                        fetchUserInfo();
                        break;
                    case DIALOG_SHOW_CODE:
                        showProgress(uploadAvatarTip);
                        break;
                    case DIALOG_CLOSE_CODE:
                        dismissProgressDialog();
                        break;
                    default:
                        break;
                }
            }
        };
        
		// Runs only after the receiver and handler exist.
		super.onCreate(savedInstanceState);
		mFragmentManager = getSupportFragmentManager();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
			// Clearing the field makes a second onDestroy skip the unregister.
			broadcastReceiver = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches only when returning from the nickname screen, then resets the flag so later
		// restarts do not refetch.
		if(isCanModifyFlag){
         initDatas();
         isCanModifyFlag = false;   

		}

	}

	
	private void refreshCompanyList() {
		// A null or empty list only hides the tag.
		if (mCnCompanyLists != null && mCnCompanyLists.size() != 0) {
			// 移除配置中指定cpCode的公司，不在列表中显示
			if(CNSDKConfig.getSdkArgs() != null && CNSDKConfig.getSdkArgs().length != 0) {
				// Removes every company whose cpCode equals any configured SDK arg. For example,
				// args {"A"} and cpCodes [A, B] leave [B].
				Iterator<CnCompanyInfo> iterator = mCnCompanyLists.iterator();
				while (iterator.hasNext()) {
					CnCompanyInfo companyInfo = iterator.next();
					String [] sdkArgs = CNSDKConfig.getSdkArgs();
					for(int i = 0; i < sdkArgs.length; i ++) {
						if(sdkArgs[i].equals(companyInfo.getCpCode())) {
							iterator.remove();
						}
					}
				}
			}
			// If the filter removed everything, only the tag is hidden and the list view's
			// visibility is not changed.
			if (mCnCompanyLists.size() == 0) {
				mUserInfoTag.setVisibility(View.INVISIBLE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				// A new adapter is built over the same list on each refresh.
				mListAdapter = getCompanyListAdapter(this.getApplicationContext(), mCnCompanyLists, this);
				mListView.setAdapter(mListAdapter);
				// Sets the ListView height to the sum of the row heights plus the dividers, so
				// every row is laid out at once. For example, 3 rows of 120px with a 2px divider
				// give 360 + 2*2 = 364.
				int totalHeight = 0;
				for (int i = 0; i < mListAdapter.getCount(); i++) {
					View listItem = mListAdapter.getView(i, null, mListView);
					if (listItem != null) {
						try {
							listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							// A spec of 0 is UNSPECIFIED for both dimensions, so each row reports
							// its natural height.
							listItem.measure(0, 0);
							// A row that throws while being measured adds nothing to the total.
							totalHeight += listItem.getMeasuredHeight();
						} catch (Exception e) {
						}
					}
				}
				ViewGroup.LayoutParams params = mListView.getLayoutParams();
				params.height = totalHeight + (mListView.getDividerHeight() * (mListAdapter.getCount() - 1));
				mListView.setLayoutParams(params);
			}
		} else {
			mUserInfoTag.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 根据返回复杂数据结构结果，转化为实体类型
	 * 根据结果加载用户资料和公司相关信息
	 */
	private void fetchUserInfo() {
	    // Both callback paths post DIALOG_CLOSE_CODE, so the dialog opened here gets closed either
	    // way.
	    showProgress(this.getResources().getString(R.string.cnloginsdk_loading));
		CNSDKConfig.queryFullInfo(this, new CNCommonCallBack() {
			@Override
			public void onSuccess(Object o) {

                handleFullInfo((CnFullInfo) o);
			}

			@Override
			public void onFailure(int code, String description) {
			    UserInfoActivity.this.mMsgHandler.sendEmptyMessage(UserInfoActivity.this.DIALOG_CLOSE_CODE);
				ToastUtil.Show2UI(UserInfoActivity.this, description);
			}

			public void handleFullInfo(CnFullInfo fullInfo) {

			    UserInfoActivity.this.mMsgHandler.sendEmptyMessage(UserInfoActivity.this.DIALOG_CLOSE_CODE);
				// User info and companies are read from AccountManager, not from the fullInfo
				// argument.
				UserInfoActivity.this.mCnUserInfo = AccountManager.getInstance().getUserInfo();
				if(AccountManager.getInstance().getFullInfo() != null) {
					List<CnCompanyInfo> list = AccountManager.getInstance().getCompanyList();
					// A null list keeps the previous contents.
					if(list != null) {
						UserInfoActivity.this.mCnCompanyLists.clear();
						UserInfoActivity.this.mCnCompanyLists.addAll(list);
					}
				}
				
				// The user info view is posted before the company list view, so the handler runs
				// them in that order.
				UserInfoActivity.this.mMsgHandler.sendEmptyMessage(UserInfoActivity.this.UPDATE_USERINFO_VIEW_CODE);
                UserInfoActivity.this.mMsgHandler.sendEmptyMessage(UserInfoActivity.this.UPDATE_COMPANYLIST_VIEW_CODE);
                Long employeeId = AccountManager.getInstance().getEmployeeId();
                // The broadcast is sent only when both ids are known and differ. For example, 100
                // then 200 sends CN_NOTIFY_SWITCH_COMPANY, while null on either side sends
                // nothing. The fresh id, even if null, becomes the new snapshot.
                if(UserInfoActivity.this.mEmployeeId != null && employeeId != null) {
                    if(UserInfoActivity.this.mEmployeeId.longValue() != employeeId.longValue()) {
                        // 通知CNLoginSDK刷新数据
                        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_SWITCH_COMPANY.name());
                        LocalBroadcastManager.getInstance(UserInfoActivity.this.getApplicationContext()).sendBroadcast(intent);
                    }
                }
                UserInfoActivity.this.mEmployeeId = employeeId;
			}
		});
	}
	

    /**
     * Shows the cached avatar URL at once, then asks the server. The image is redrawn and both
     * cache entries are rewritten only when the server's file name differs from the stored one.
     */
    private void loadAvatar() {
    	
        String avatarUrl = SharePreUtil.getAvatarUrl(this);
        // A null value means nothing is cached; an empty URL is cached but not displayed.
        if(avatarUrl != null) {
        	TLogAdapter.w(TAG, "使用头像缓存");
        	if(!TextUtils.isEmpty(avatarUrl)) {
                SimpleImageLoader.getInstance(this.getApplicationContext()).displayImage(avatarUrl, mUserAvatar);
            }
        }
        final String accountId = AccountManager.getInstance().getAccountId();
        final String accountToken = AccountManager.getInstance().getAccountToken();
        MtopCNRequest.getAvatarUrl(this.getApplicationContext(), accountId, accountToken, new CNCommonCallBack() {
            
            @Override
            public void onSuccess(Object o) {
                
                handleAvatarUrl((CnAvatarUrl) o);
            }
            
            // On failure the cached avatar, if any, stays on screen.
            @Override
            public void onFailure(int code, String description) {
                
            }

            public void handleAvatarUrl(CnAvatarUrl avatarInfo) {
                
                if(avatarInfo == null) {
                    return;
                }
                String avatarUrl = avatarInfo.getAvatarUrl();
            	TLogAdapter.w(TAG, "avatarUrl ==" + avatarUrl);
            	TLogAdapter.w(TAG, "avatarFileName ==" + avatarInfo.getAvatarFileName());
            	TLogAdapter.w(TAG, "saveAvatarUrl ==" + SharePreUtil.getAvatarUrl(UserInfoActivity.this.getApplicationContext()));
            	TLogAdapter.w(TAG, "saveAvatarFileName ==" + SharePreUtil.getAvatarFileName(UserInfoActivity.this.getApplicationContext()));
                // 如果头像文件名有改变才使用url刷新
            	if(!SharePreUtil.getAvatarFileName(UserInfoActivity.this.getApplicationContext()).equals(avatarInfo.getAvatarFileName())) {
                	TLogAdapter.w(TAG, "使用更新头像url");
                	if(!TextUtils.isEmpty(avatarUrl)) {
                        SimpleImageLoader.getInstance(UserInfoActivity.this.getApplicationContext()).displayImage(avatarUrl, mUserAvatar);
                    }
                	TLogAdapter.w(TAG, "保存头像缓存信息");
                    SharePreUtil.saveAvatarUrl(UserInfoActivity.this.getApplicationContext(), avatarUrl);
                    TLogAdapter.w(TAG, "保存头像文件名" + avatarInfo.getAvatarFileName());
                    SharePreUtil.saveAvatarFileName(UserInfoActivity.this.getApplicationContext(), avatarInfo.getAvatarFileName());
                }
            }
        });
    }
	
	/**
	 * 初始化绑定点击事件
	 */
	private void bindClickListeners(){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    // An extra param "CompanyDetail" holding a Class replaces the default detail
			    // screen.
			    Class<?> targetClass = null;
                if(null == CNSDKConfig.getExtraParams() 
                    || null == CNSDKConfig.getExtraParams().get("CompanyDetail")) {
                    targetClass = CompanyDetailActivity.class;
                    
                } else {
                    targetClass = (Class<?>) CNSDKConfig.getExtraParams().get("CompanyDetail");
                    
                }
				Intent intent = new Intent(UserInfoActivity.this,targetClass);
				// The selected company is handed over through CNSDKConfig instead of an intent
				// extra. Request code 0 matches the refetch case in onActivityResult.
				CNSDKConfig.setCompanyInfo(mCnCompanyLists.get(position));
				UserInfoActivity.this.startActivityForResult(intent, 0);
				
			}
		});
		mModifyNickBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clicks are ignored unless mCanModifyNick is true; the flag set here drives the
				// refetch in onRestart.
				if (mCanModifyNick) {
					isCanModifyFlag = true;
					Login.navByScene(UserInfoActivity.this, "changeNick", 21);
				}
			}
		});
		mAvatatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(UserInfoActivity.this, UpdateAvatarActivity.class);
			    // The result of this request always leads to a user info redraw in
			    // onActivityResult.
			    startActivityForResult(intent, UPDATE_AVATAR_REQUEST_CODE);
			}
		});
	}



	/**
	 * 展示最新信息
	 */
	private void showUserInfo() {
	    // The avatar is loaded before the null check, so it still refreshes when no user info is
	    // held.
	    if(!CNSDKConfig.isOverseas()) {
	        // 加载头像
	        loadAvatar();
	    }
		// 加载用户信息
		if (this.mCnUserInfo == null) {
			return;
		}

		if (this.mCnUserInfo.getName() != null) {
			mUserName.setText(this.mCnUserInfo.getName());
		}
		if (this.mCnUserInfo.getGender() != null) {
			int sex = this.mCnUserInfo.getGender();
			// A gender of 2 shows woman; any other non-null value shows man.
			String sexStr = sex == 2 ? this.getResources().getString(R.string.cnloginsdk_woman) : this.getResources().getString(R.string.cnloginsdk_man);
			mUserGender.setText(sexStr);
		}
		if (this.mCnUserInfo.getLoginId() != null) {
			mUserNick.setText(this.mCnUserInfo.getLoginId());
		}
		if (this.mCnUserInfo.getCertNo() != null) {
			mUserID.setText(this.mCnUserInfo.getCertNo());
		}
	}

	public List<CnCompanyInfo> getCnCompanyInfo() {
		return mCnCompanyLists;
	}

	/**
	 * Satisfies CustomItemView with no per-row work in this class.
	 */
	@Override
	public void getView(final int position, final View itemView,final ViewGroup parent) {
	}

	/**
	 * refreshCompanyList builds each adapter through this method, which subclasses can override.
	 */
	protected CompanyListAdapter getCompanyListAdapter(Context context, List<CnCompanyInfo> list, CustomItemView view){
		return new CompanyListAdapter(context, list, view);
	}


}
