/*
 * Runs the account upgrade flow inside one content frame by swapping in one fragment per step. It
 * starts by fetching an upgrade strategy from the server, then shows the first screen. Each
 * fragment reports the user's choice back as an integer event, and onEventHandler turns that into
 * a network call, an Alipay authorization, an identity-verification web page or the next fragment.
 * The fields upgradeStrategy and forceUpgrade are shared by every step. The static fields mobile,
 * accountsInfo and otherOwner carry data between steps and outlive the activity instance. Most
 * handlers do nothing until the strategy request has stored upgradeStrategy.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.network.responseData.CnAlipayAuthDTO;
import com.milavan.cnloginsdk.network.responseData.CnCheckNameSame;
import com.milavan.cnloginsdk.network.responseData.CnMobileCheck;
import com.milavan.cnloginsdk.network.responseData.CnMobileOtherOwner;
import com.milavan.cnloginsdk.ui.fragment.AccountUpgradeFragment;
import com.milavan.cnloginsdk.ui.fragment.AccountUpgradeSuccessFragment;
import com.milavan.cnloginsdk.ui.fragment.AlipayBindedFragment;
import com.milavan.cnloginsdk.ui.fragment.BindAlipayFragment;
import com.milavan.cnloginsdk.ui.fragment.BindedAccountFragment;
import com.milavan.cnloginsdk.ui.fragment.CheckFailedFragment;
import com.milavan.cnloginsdk.ui.fragment.CnBaseFragment;
import com.milavan.cnloginsdk.ui.fragment.ExistAccountFragment;
import com.milavan.cnloginsdk.ui.fragment.MobileAuthFragment;
import com.milavan.cnloginsdk.ui.fragment.MultiAccountFragment;
import com.milavan.cnloginsdk.ui.fragment.NewMobileFragment;
import com.milavan.cnloginsdk.utils.DialogUtil;
import com.milavan.cnloginsdk.utils.ToastUtil;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.ArrayList;

import tb.AccountManager;

/**
 * Implements the fragments' event listener so that every step's screen routes its result back
 * through onEventHandler.
 */
public class AccountUpgradeActivity extends BaseActivity implements CnBaseFragment.OnEventListener {

	private static final String TAG = "CnLoginSDK.AccountUpgradeActivity";

	/**
	 * Event codes that fragments pass to onEventHandler. No constant has the value 2, and any
	 * value not listed falls to the default branch, which does nothing.
	 */
	public static final int NOT_ACCOUNT_UPGRADE = 0;
	public static final int ACCOUNT_UPGRADE = 1;
	public static final int ACCOUNT_INFO_RIGHT = 3;
	public static final int ACCOUNT_INFO_ERROR = 4;
	public static final int CHECK_ALIPAY = 5;
	public static final int CONTINUE_LOGIN = 6;
	public static final int NEW_MOBILE = 7;
	public static final int GRAB_MOBILE = 8;
	public static final int CHECK_IDINFO = 9;
	public static final int MOBILE_AUTH_SUCCESS = 10;
	public static final int MOBILE_AUTH_FAILED = 11;
	public static final int NOT_SELECT_ONE = 12;
	public static final int NOT_CHANGE_AUTH_ALIPAY = 13;
	public static final int CHANGE_AUTH_ALIPAY = 14;
	public static final int UPDATE_MOBILE_SUCCESS = 15;
	public static final int MOBILE_ALREADLY_EXIST_ACCOUNT = 16;
	public static final int MULTI_ACCOUNT_ENSURE_MOBILE = 17;
	public static final int MULTI_ACCOUNT_EMPLOYEE_CONFILICT = 18;
	public static final int MULTI_ACCOUNT_DISPLAY_ACCOUNT = 19;
	public static final int MOBILE_AUTH_CHANGE_MOBILE = 20;

	/**
	 * Phone number used on the success screen. checkMobile sets it, and so does the
	 * ACCOUNT_INFO_ERROR branch. It is static, so a value from an earlier run stays until one of
	 * those paths overwrites it.
	 */
	public static String mobile;

	protected FrameLayout contentFrame;
	protected FragmentManager fragmentManager;
	protected CnBaseFragment currentFragment;
	protected String fragmentTag = "account_upgrade_fragment";
	/**
	 * Stays null until the strategy request returns. Most handlers that read it return early while
	 * it is null, but the ACCOUNT_INFO_ERROR branch reads it directly.
	 */
	protected CnAccountUpgradeStrategyDTO upgradeStrategy;
	/**
	 * Chooses between logging out and finishing in handleUpgradeCancel, and is passed to every
	 * failure and bound-account fragment.
	 */
	protected boolean forceUpgrade = false;
	
	/**
	 * Read only by the MULTI_ACCOUNT_DISPLAY_ACCOUNT and MOBILE_ALREADLY_EXIST_ACCOUNT events.
	 * Nothing in this class assigns these two fields, so they hold whatever other code stored.
	 */
	public static CnAccountsInfo accountsInfo;
	public static CnMobileOtherOwner otherOwner;

	@Override
	protected int getLayoutContent() {
		return R.layout.cnloginsdk_acitviy_account_upgrade;
	}
	
	/**
	 * fragmentManager must be set before requestUpgradeStatus runs, because that request's
	 * callback adds the first fragment through it.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		TLogAdapter.w(TAG, "initViews");
		fragmentManager = getSupportFragmentManager();
		contentFrame = (FrameLayout)findViewById(R.id.cnloginsdk_account_upgrade_content_frame);
		
		//request account upgrade info from server
		requestUpgradeStatus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Request code 100 is the one openIVerifyPage puts on the verification web page. With result
	 * code 258, a missing token reports a failed verification and a present token goes on to
	 * server-side checking. A null Intent with that pair is ignored. Any other result is passed to
	 * the visible current fragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        TLogAdapter.w(TAG, "onActivityResult requestCode" + requestCode);
			TLogAdapter.w(TAG, "resultCode" + resultCode);
	        if (requestCode == 100 && resultCode == 258){
	            if (data != null){
	                String token = data.getStringExtra("havana_iv_token");
	                if (token == null){
						updateAccountStatus("verifyFailed");
	                }
	                else {
						checkIVToken(token);
	                }
	            }
	        }
	        else {
				//其余结果交给当前显示的fragment处理
				if (currentFragment != null && currentFragment.isVisible()){
					currentFragment.onActivityResult(requestCode, resultCode, data);
				}
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Central dispatcher for fragment events. Several codes share one action: CONTINUE_LOGIN
	 * behaves like NOT_ACCOUNT_UPGRADE, and NOT_CHANGE_AUTH_ALIPAY, CHANGE_AUTH_ALIPAY and
	 * MULTI_ACCOUNT_ENSURE_MOBILE all start checkMobile.
	 */
	@Override
	public void onEventHandler(int eventType) {
		TLogAdapter.w(TAG, "eventType:"+eventType);
		switch (eventType) {
		case NOT_ACCOUNT_UPGRADE:
			handleUpgradeCancel();
			break;
		case ACCOUNT_UPGRADE:
			handleUpgradeAction();
			break;
		case ACCOUNT_INFO_RIGHT:
			startIdentityVerify();
			break;
		case ACCOUNT_INFO_ERROR:
			// When the strategy asks for verification, the user re-authorizes Alipay and the
			// binding is changed. Otherwise the user confirms the strategy's phone number, which
			// can't be changed and has its quota checked. With no number, the server is told
			// noBindMobile and the matching failure page follows.
			if (upgradeStrategy.getVerify()) {
				authAndChangeAlipay();
			} else {
				if (upgradeStrategy.getMobile() != null) {
					mobile = upgradeStrategy.getMobile();
					showMobileAuthFragment(upgradeStrategy.getMobile(), false, true);
				} else {
					updateAccountStatus("noBindMobile");
				}
			}
			break;
		case CHECK_ALIPAY:
			authAlipayForUpgrade();
			break;
		case CONTINUE_LOGIN:
			handleUpgradeCancel();
			break;
		case NEW_MOBILE:  //点击新手机
			showNewMobileFragment(null);
			break;
		case CHECK_IDINFO:   /* 调用人像识别页面 */
			openIVerifyPage();
			break;
		case MOBILE_AUTH_SUCCESS:
			authAndChangeAlipay();
			 break;
		case MOBILE_AUTH_FAILED:
			updateAccountStatus("mobileVerifyFailed");
			break;
		case NOT_SELECT_ONE:
			updateAccountStatus("noCheckAccount");
			break;
		case NOT_CHANGE_AUTH_ALIPAY:
			checkMobile();
			 break;
		case CHANGE_AUTH_ALIPAY:
			checkMobile();
			break;
		case UPDATE_MOBILE_SUCCESS:
			showUpgradeSuccessFragment(mobile);
			break;
		case MOBILE_ALREADLY_EXIST_ACCOUNT:
			showBindedAccountFragment(otherOwner, forceUpgrade);
			break;
		case MULTI_ACCOUNT_ENSURE_MOBILE:
			checkMobile();
			break;
		case MULTI_ACCOUNT_EMPLOYEE_CONFILICT:
			showCheckFailedFragment(CheckFailedFragment.MULTI_ACCOUNT_CODE, forceUpgrade);
			break;
		case MULTI_ACCOUNT_DISPLAY_ACCOUNT:
			showAlipayBindedFragment(accountsInfo);
			break;
		case MOBILE_AUTH_CHANGE_MOBILE:
			showNewMobileFragment(null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows a progress dialog and asks for the strategy with the current session id. The
	 * callback's onSuccess casts the result and hands it to onResult.
	 */
	private void requestUpgradeStatus() {
		showProgress("");
		TLogAdapter.w(TAG, "getAccountUpgradeStatus");
		MtopCNRequest.getAccountUpgradeStrategy(this, AccountManager.getInstance().getSessionId(),
				new CNCommonCallBack() {
					public void onResult(CnAccountUpgradeStrategyDTO dto) {
						TLogAdapter.w(TAG, "isMainThread ="+(Looper.myLooper() == Looper.getMainLooper()));
						dismissProgressDialog();
						// Stored before the null check, so a null response also clears any earlier
						// strategy.
						upgradeStrategy = dto;
						if( dto != null){
							// Only the values needUpgrade and forceUpgrade show a screen. Any
							// other value, or a null response, leaves the frame empty once the
							// progress dialog closes.
							if("needUpgrade".equals(dto.getIsNeedUpgrade())){
								forceUpgrade = false;
								showAccountUpgradeFragment(false);
							}else if("forceUpgrade".equals(dto.getIsNeedUpgrade())){
								forceUpgrade = true;
								showAccountUpgradeFragment(true);
							}
						}
					}

					@Override
					public void onFailure(int errCode, String message) {
						// On failure only a toast with the server message appears, and no fragment
						// is added.
						dismissProgressDialog();
						TLogAdapter.e(TAG, "errorCode=" + errCode
								+ ":errorMessage=" + message);
						ToastUtil.Show2UI(AccountUpgradeActivity.this, message);
					}

					@Override
					public void onSuccess(Object o) {
						onResult((CnAccountUpgradeStrategyDTO) o);
					}
				});
	}

	/**
	 * Checks run in order. A missing account id or identity id leads to binding Alipay. Otherwise
	 * an employee flag set to true shows the employee failure page, and everything else shows the
	 * existing-account screen. For example, an account id with a null identity id goes to
	 * BindAlipayFragment. A null employee flag counts as not an employee.
	 */
	private void handleUpgradeAction() {
		if (upgradeStrategy == null) {
			return;
		}
		if(upgradeStrategy.getAccountId()==null){
			showBindAlipayFragment();
		}
		else if(upgradeStrategy.getIndentityId()==null){
			showBindAlipayFragment();
		}else if(upgradeStrategy.getBucEmployee()!=null && upgradeStrategy.getBucEmployee()){
			showCheckFailedFragment(CheckFailedFragment.BUC_ACCOUN_CODE, forceUpgrade); //显示员工提示
		}else{
			showExistAccountFragment(upgradeStrategy);
		}
	}

	/**
	 * The failure page gets tipType to pick its message, plus the force flag.
	 */
	private void showCheckFailedFragment(int tipType, boolean isForceUpgrade){
		currentFragment = CheckFailedFragment.newInstance(tipType, isForceUpgrade);
		currentFragment.setEventListener(this);
		addFragment(currentFragment, fragmentTag);
	}

	/**
	 * Replaces whatever occupies the content frame. No back-stack entry is added, so Back does not
	 * return to an earlier step. commitAllowingStateLoss lets a network callback that arrives
	 * after state is saved commit without an IllegalStateException, though that change may be lost
	 * on restore. Nothing is committed once the activity is finishing.
	 */
	private void addFragment(Fragment fragment, String tag) {
		if (isFinishing()) {
			return;
		}
		fragmentManager.beginTransaction()
				.replace(R.id.cnloginsdk_account_upgrade_content_frame, fragment, tag)
				.commitAllowingStateLoss();
		// Every caller passes fragmentTag itself, so the tag stays "account_upgrade_fragment".
		fragmentTag = tag;
	}

	/**
	 * When the upgrade is forced, declining logs the user out and leaves this activity open. When
	 * it is optional, declining finishes the activity and reports login success, so login goes on
	 * without upgrading.
	 */
	private void handleUpgradeCancel() {
		if (forceUpgrade) {
			CNSDKConfig.logout(AccountManager.getInstance().getContext(), null, null);
		} else {
			finish();
			CNSDKConfig.notifyLoginSuccess();
		}
	}

	/* 支付宝授权成功后校验授权结果 */
	private void authAlipayForUpgrade(){
		showProgress("");
		SNSAuth.auth(SNSPlatform.PLATFORM_ALIPAY, AccountUpgradeActivity.this,
				new SNSSignInListener() {
					@Override
					public void onSucceed(Activity activity,
							SNSSignInAccount snsAccount) {
						dismissProgressDialog();
						if(snsAccount!=null){
							String authCode = snsAccount.token;
							TLogAdapter.w(TAG, "authCode received");
							checkAlipayAuth(authCode);
						}
					}
					@Override
					public void onError(Activity activity, String snsType,
							int errCode, String errMsg) {
						TLogAdapter.w(TAG, "onError snsType:"+snsType + " errorCode:"+ errCode +  " errorMsg:"+errMsg);
						dismissProgressDialog();
						String errMessage = getResources().getString(R.string.cnloginsdk_alipay_auth_failed);
						Toast.makeText(AccountUpgradeActivity.this, errMessage, Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onCancel(Activity activity, String snsType) {
						TLogAdapter.w(TAG, "onCancel snsType:"+snsType);
						dismissProgressDialog();
						String errMessage = getResources().getString(R.string.cnloginsdk_alipay_auth_cancel);
						Toast.makeText(AccountUpgradeActivity.this, errMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * Same Alipay authorization as above, but the token is then sent to change the bound Alipay
	 * account. A second progress dialog covers that request.
	 */
	private void authAndChangeAlipay(){
		showProgress("");
		SNSAuth.auth(SNSPlatform.PLATFORM_ALIPAY, AccountUpgradeActivity.this,
			new SNSSignInListener() {
			@Override
			public void onSucceed(Activity activity,
					SNSSignInAccount snsAccount) {
				dismissProgressDialog();
				if(snsAccount!=null){
					String authCode = snsAccount.token;
					TLogAdapter.w(TAG, "authCode received");
					//更换绑定的支付宝账号
					showProgress("");
					MtopCNRequest.changeBindAlipay(authCode, new CNCommonCallBack() {
						public void onResult(String result) {
							dismissProgressDialog();
							// Uses the static mobile, which is still null if neither checkMobile
							// nor the ACCOUNT_INFO_ERROR branch has set it.
							showUpgradeSuccessFragment(mobile);
							
						}
						
						@Override
						public void onFailure(int errorCode, String errorMessage) {
							dismissProgressDialog();
							TLogAdapter.w(TAG, "changeBindAlipay errorCode:"+errorCode + " errorMsg:"+errorMessage);
							// Code 203009 only shows the server message as a long toast and leaves
							// the current screen in place. Every other code, 3605 included, shows
							// the change-bind failure page.
							if(errorCode == 3605){
								showCheckFailedFragment(CheckFailedFragment.CHANG_BIND_ALIPAY_FAILED_IDCARD_CODE, forceUpgrade);
								
							}else if(errorCode == 203009){
								Toast.makeText(AccountUpgradeActivity.this, errorMessage, Toast.LENGTH_LONG).show();
							}
							else{
								showCheckFailedFragment(CheckFailedFragment.CHANG_BIND_ALIPAY_FAILED_IDCARD_CODE, forceUpgrade);
							}	
						}

						@Override
						public void onSuccess(Object o) {
							onResult((String) o);
						}
					});
				}
			}
			@Override
			public void onError(Activity activity, String snsType,
					int errCode, String errMsg) {
				TLogAdapter.w(TAG, "onError snsType:"+snsType + " errorCode:"+ errCode +  " errorMsg:"+errMsg);
				dismissProgressDialog();
				String errMessage = getResources().getString(R.string.cnloginsdk_alipay_auth_failed);
				Toast.makeText(AccountUpgradeActivity.this, errMessage, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancel(Activity activity, String snsType) {
				TLogAdapter.w(TAG, "onCancel snsType:"+snsType);
				dismissProgressDialog();
				String errMessage = getResources().getString(R.string.cnloginsdk_alipay_auth_cancel);
				Toast.makeText(AccountUpgradeActivity.this, errMessage, Toast.LENGTH_SHORT).show();
			}
			});
	}
	/**
	 * 校验支付宝授权结果
	 * 1、授权不一致或已是员工，跳异常提示页
	 * 2、实名一致，按状态继续处理
	 * 3、实名不一致，弹框确认是否继续升级
	 */
	private void checkAlipayAuth( String authCode){
		showProgress("");
		MtopCNRequest.getCheckAlipayAuth(authCode, new CNCommonCallBack() {
			public void onResult(CnAlipayAuthDTO dto) {
				dismissProgressDialog();
				if(dto == null){
					return;
				}
				TLogAdapter.w(TAG, "status=="+dto.getStatus());
				if("EMP_ALIPAY_AUTH_DIFF".equals(dto.getStatus())){
					showCheckFailedFragment(CheckFailedFragment.ALIPAY_IDCARD_NOT_SAME_CODE, forceUpgrade);
				}else if("BUC_EMPLOYEE".equals(dto.getStatus())){
					showCheckFailedFragment(CheckFailedFragment.BUC_ACCOUN_CODE, forceUpgrade);
				}
				else{    //需要校验真实姓名
					if(dto.getEmployeeName() != null && dto.getEmployeeName().equals(dto.getRealName())){
						handleAlipayAuthStatus(dto);
					}
					else{
						String title = getResources().getString(R.string.cnloginsdk_detect_real_name_inconsistent);
						String EmployeeName = dto.getEmployeeName();
						String realName = dto.getRealName();
						String leftButtonText = getResources().getString(R.string.cnloginsdk_logout);
						String rightButtonText = getResources().getString(R.string.cnloginsdk_login_immediately);
						// When forced, the left button reads as logout. When optional, it takes
						// the login-immediately text, and rightButtonText is not otherwise used.
						if(!forceUpgrade){
							leftButtonText = rightButtonText;
						}
						String tips = getResources().getString(R.string.cnloginsdk_account_upgrade_tip);
						String msg = getResources().getString(R.string.cnloginsdk_contuine_upgrade);
						DialogUtil dialogCheck = new DialogUtil(AccountUpgradeActivity.this);
						dialogCheck.showAlertChcekDialog(tips, title, msg, leftButtonText, EmployeeName, realName, false, new View.OnClickListener() {// 继续认证
							public void onClick(View v) {
								handleAlipayAuthStatus(dto);
							}
						}, new View.OnClickListener() {
							public void onClick(View v) {
								handleUpgradeCancel();
							}
						});
					}
				}
			}
			
			@Override
			public void onFailure(int errorCode, String errorMessage) {
				TLogAdapter.w(TAG, "checkAlipayAuth errorCode:"+errorCode + " errorMsg:"+errorMessage);
				// A failure only logs and closes the progress dialog, so the user stays on the
				// current screen.
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(Object o) {
				onResult((CnAlipayAuthDTO) o);
			}


		});
	}
	
	/**
	 * MOBILE_ENSURE, CREATE_ACCOUNT and BIND_ALIPAY all go on to the phone check. CHANGE_ALIPAY
	 * with a null or empty list, and any status not listed here, leave the screen as it is.
	 */
	private void handleAlipayAuthStatus(CnAlipayAuthDTO dto){
        if("MOBILE_ENSURE".equals(dto.getStatus())
        		|| "CREATE_ACCOUNT".equals(dto.getStatus())
        		|| "BIND_ALIPAY".equals(dto.getStatus())){
			checkMobile();     //检测通过后拉取手机号
		}else if( "CHANGE_ALIPAY".equals(dto.getStatus())){
			// Only the first account in the list is shown.
			if(dto.getAccountsInfo() != null && !dto.getAccountsInfo().isEmpty()){
				// Only the first account in the list is shown.
				showAlipayBindedFragment(dto.getAccountsInfo().get(0));
			}
		}else if("DISPLAY_ACCOUNTINFO".equals(dto.getStatus())){
			showMultiAccountFragment(dto.getAccountsInfo());
		}else if("EMPLOYEE_CONFILICT".equals(dto.getStatus())){
			showCheckFailedFragment(CheckFailedFragment.MULTI_ACCOUNT_CODE, forceUpgrade);
		}
	}

	/**
	 * 校验手机号
	 */

	private void checkMobile() {
		showProgress("");
		MtopCNRequest.getMobileCheck(new CNCommonCallBack() {
			public void onResult(CnMobileCheck dto) {
				dismissProgressDialog();
				if (dto == null) {
					return;
				}

				// Assigned before the null check, so a response without a number also clears any
				// earlier value.
				mobile = dto.getMobile();
				if (dto.getMobile() == null) {
					showNewMobileFragment(dto.getSecurityMobile());        //没有手机号时展示隐私手机号
				} else {
					showMobileAuthFragment(dto.getMobile(), true, false);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				TLogAdapter.w(TAG, "getMobileCheck errorCode:" + errorCode + " errorMsg:" + errorMessage);
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(Object o) {
				onResult((CnMobileCheck) o);
			}


		});

	}

	/**
	 * 功能描述：  更新后台账号状态，成功后展示对应的失败页
	 */

	private void updateAccountStatus(String status) {
		MtopCNRequest.updateAccountStatus(status, new CNCommonCallBack() {

			public void onResult(String object) {
				if("noCheckAccount".equals(status)){
					showCheckFailedFragment(CheckFailedFragment.UNSELECT_ACCOUNT_CODE, forceUpgrade);
				}else if("verifyFailed".equals(status)){
					showCheckFailedFragment(CheckFailedFragment.CHECK_IDCARD_FAILED_CODE, forceUpgrade);      /* 活体识别失败 */
				}else if("mobileVerifyFailed".equals(status)){
					showCheckFailedFragment(CheckFailedFragment.MOBILE_CHECK_FAILED_CODE, forceUpgrade);         /*手机号验证失败*/
				}else if("noBindMobile".equals(status)){
					showCheckFailedFragment(CheckFailedFragment.UNBIND_MOBILE_CODE, forceUpgrade);         /*未绑定手机号*/
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				TLogAdapter.w(TAG, "updateAccountStatus errorCode:"+errorCode+ " errorMsg:" +errorMessage);
				ToastUtil.Show2UI(AccountUpgradeActivity.this, errorMessage);

			}

			@Override
			public void onSuccess(Object o) {
				onResult((String) o);
			}


		});
	}

	/**
	 * 员工账号与个人账号实名一致性校验
	 */

	private void checkUpgradeNameSame() {
		MtopCNRequest.checkUpgradeNameSame(new CNCommonCallBack() {
			public void onResult(CnCheckNameSame dto) {
				if (dto != null && dto.getEmployeeAccountName() != null && dto.getEmployeeAccountName().equals(dto.getPersonalAccountName())) {
					checkMobile();
				}else{
					String title = getResources().getString(R.string.cnloginsdk_detect_real_name_inconsistent);
					String EmployeeName = "";
					String realName = "";
					if(dto != null){
						EmployeeName = dto.getEmployeeAccountName();
						realName = dto.getPersonalAccountName();
					}
					String leftButtonText = getResources().getString(R.string.cnloginsdk_logout);
					String rightButtonText = getResources().getString(R.string.cnloginsdk_login_immediately);
					if(!forceUpgrade){
						leftButtonText = rightButtonText;
					}
					String tips = getResources().getString(R.string.cnloginsdk_account_upgrade_tip);
					String msg = getResources().getString(R.string.cnloginsdk_contuine_upgrade);

					DialogUtil dialogCheck = new DialogUtil(AccountUpgradeActivity.this);
					dialogCheck.showAlertChcekDialog(tips, title, msg, leftButtonText, EmployeeName, realName, false, new View.OnClickListener() {// 继续认证
						public void onClick(View v) {
							checkMobile();
						}
					}, new View.OnClickListener() {
						public void onClick(View v) {
							handleUpgradeCancel();
						}
					});

				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				ToastUtil.Show2UI(AccountUpgradeActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(Object o) {
				onResult((CnCheckNameSame) o);
			}


		});
	}

	/* 调用人像识别页面 */
	private void startIdentityVerify() {
		if (upgradeStrategy == null) {
			return;
		}
		openIVerifyPage();
	}

	/* 活体识别校验token*/
    private void checkIVToken(String ivToken){
        if(upgradeStrategy == null){
        	return;
        }
		MtopCNRequest.CheckIVTokenVerify(upgradeStrategy.getAccountId(), "h5_employee_upgrade_verify_check", ivToken,
				new CNCommonCallBack(){

					public void onResult(String object) {
						checkUpgradeNameSame();
					}

					@Override
					public void onFailure(int errCode, String message) {
						ToastUtil.Show2UI(AccountUpgradeActivity.this, message);

					}

					@Override
					public void onSuccess(Object o) {
						onResult((String) o);
					}


				});
    }

    /**
     * Asks the server for the verification page URL, then opens it in a web view with request code
     * 100 so that onActivityResult picks up the outcome. A null URL does nothing beyond closing
     * the progress dialog.
     */
    private void openIVerifyPage(){
        if (upgradeStrategy == null){
            return;
        }
        String accountId = upgradeStrategy.getAccountId();
		showProgress("");
        MtopCNRequest.getIVerifyToken(accountId,  "h5_employee_upgrade_verify_check", "cnloginsdk://",
				new CNCommonCallBack() {
					public void onResult(String result) {
						dismissProgressDialog();
						if (result != null){
							UrlParam urlParam = new UrlParam();
							urlParam.url = result;
							urlParam.requestCode = 100;
							NavigatorService navigatorService = ServiceFactory.getService(NavigatorService.class);
							navigatorService.openWebViewPage(AccountUpgradeActivity.this, urlParam);
						}
					}

					@Override
					public void onFailure(int errCode, String message) {
						dismissProgressDialog();
						ToastUtil.Show2UI(AccountUpgradeActivity.this, message);

					}

					@Override
					public void onSuccess(Object o) {
						onResult((String) o);
					}


				});
    }

    /**
     * Each show method builds a fragment, registers this activity as its listener and swaps it
     * into the frame.
     */
    private void showNewMobileFragment(String securityMobile){
		currentFragment = NewMobileFragment.newInstance(securityMobile);
		currentFragment.setEventListener(this);
		addFragment(currentFragment, fragmentTag);
	}
	
    private void showAlipayBindedFragment(CnAccountsInfo accountsInfo){
		currentFragment = AlipayBindedFragment.newInstance(accountsInfo);
		currentFragment.setEventListener(this);
		addFragment(currentFragment, fragmentTag);
	}
    
    /**
     * The parameter hides the field of the same name. The one caller sets the field to the same
     * value first.
     */
    private void showAccountUpgradeFragment(boolean forceUpgrade){
		CnBaseFragment fragment = AccountUpgradeFragment.newInstance(forceUpgrade);
		fragment.setEventListener(this);
		addFragment(fragment, fragmentTag);
	}
    
    private void showUpgradeSuccessFragment(String mobile){
		currentFragment = AccountUpgradeSuccessFragment.newInstance(mobile);
		currentFragment.setEventListener(this);
		addFragment(currentFragment, fragmentTag);
	}
	
    private void showBindAlipayFragment(){
		currentFragment = BindAlipayFragment.newInstance();
		currentFragment.setEventListener(this);
		addFragment(currentFragment, fragmentTag);
	}
    
	/**
	 * The raw list from the Alipay check response is passed through unchanged.
	 */
	private void showMultiAccountFragment(ArrayList multiAccountInfoList) {
		currentFragment = MultiAccountFragment.newInstance(multiAccountInfoList);
		currentFragment.setEventListener(this);
		addFragment(currentFragment, fragmentTag);
	}
	
	private void showExistAccountFragment(CnAccountUpgradeStrategyDTO dto){
        CnBaseFragment fragment = ExistAccountFragment.newInstance(dto);
        fragment.setEventListener(this);
        addFragment(fragment, fragmentTag);
	}

	/**
	 * The caller passes forceUpgrade as atIdentify.
	 */
	private void showBindedAccountFragment(CnMobileOtherOwner otherOwner, boolean atIdentify){
		CnBaseFragment fragment = BindedAccountFragment.newInstance(otherOwner, atIdentify);
        fragment.setEventListener(this);
        addFragment(fragment, fragmentTag);
	}

	/**
	 * checkMobile passes canChange true and checkQuota false. The ACCOUNT_INFO_ERROR branch passes
	 * the reverse.
	 */
	private void showMobileAuthFragment(String mobile, boolean canChange, boolean checkQuota){
		CnBaseFragment fragment = MobileAuthFragment.newInstance(mobile, canChange, checkQuota);
		fragment.setEventListener(this);
		addFragment(fragment, fragmentTag);
	}
	
	/**
	 * No step is on the back stack, so Back runs the default handling first and then reports a
	 * login failure with a fixed code and message, whether or not the upgrade was forced.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CNSDKConfig.notifyLoginFailure(186011, "取消登录");
	}

}
