/*
 * Shows a modal dialog built from a GlobalPopupDTO: a title, HTML content with clickable links,
 * and one button per action. With one or two actions it fills the fixed left and right buttons of
 * a horizontal row. With more than two it inflates a button per action and stacks them vertically.
 * A click passes the action to the DialogClick listener and does not close the dialog, so the
 * listener decides what happens next. Key events, Back included, are swallowed unless the model's
 * canClose is true.
 */
package com.milavan.cnuni.ui.permission.auth;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.station.foundation.R;

public class AuthorizeDialog extends Dialog {

	private final boolean blCancel;

	private GlobalPopupDTO mDialogModel;
	private final DialogClick mButtonClickListener;


	private LinearLayout mParentLinearLayout;
	private LinearLayout mLessButtonLinearLayout;
	private ScrollView mScrollView;

	private TextView dialogTitleTextView;
	private TextView dialogContentTextView;

	public AuthorizeDialog(@NonNull Context context, DialogClick buttonClickListener, GlobalPopupDTO dialogModel) {
		super(context, R.style.default_notice_dialog);
		mButtonClickListener = buttonClickListener;
		mDialogModel = dialogModel;
		// The model must be non-null, because canClose is read here directly.
		blCancel = dialogModel.canClose;
		// Inflating in the constructor means every view field is set once construction returns,
		// which setContent, setContentGravity and setContentHeight rely on.
		setContentView(initNoticeDialog());
	}

	private View initNoticeDialog() {
		View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_authorize, null);
		dialogTitleTextView = inflate.findViewById(R.id.common_global_dialog_title_text_view);
		dialogContentTextView = inflate.findViewById(R.id.common_global_dialog_content_text_view);
		mParentLinearLayout = inflate.findViewById(R.id.common_global_operating_layout);
		mLessButtonLinearLayout = inflate.findViewById(R.id.common_global_second_operating_layout);

		mScrollView = inflate.findViewById(R.id.common_global_dialog_content_scroll_view);


		if (mDialogModel != null && dialogTitleTextView != null && !TextUtils.isEmpty(mDialogModel.title)) {
			dialogTitleTextView.setText(mDialogModel.title);
		} else {
			// With no title, the title view gets 10dp of padding above and below instead of text.
			int topPadding = (int) getContext().getResources().getDimension(R.dimen.default_size_10dp);
			dialogTitleTextView.setPadding(0, topPadding, 0, topPadding);
		}

		if (mDialogModel != null && !TextUtils.isEmpty(mDialogModel.content)) {
			dialogContentTextView.setText(Html.fromHtml(mDialogModel.content));
			// LinkMovementMethod makes links in the rendered HTML respond to taps; without it they
			// would show as plain text.
			dialogContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		if (mDialogModel != null && mDialogModel.actions != null) {
			int size = mDialogModel.actions.size();
			Button button = null;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins here are in pixels and apply only to the dynamically added buttons.
			if (size > 2) {
				// 使用多个按钮竖直布局时，修改分割线占位
				layoutParams.setMargins(5, 16, 5, 1);
				mParentLinearLayout.setVisibility(View.VISIBLE);
				mLessButtonLinearLayout.setVisibility(View.GONE);
			} else {
				mLessButtonLinearLayout.setVisibility(View.VISIBLE);
				mParentLinearLayout.setVisibility(View.GONE);
			}
			/**
			 * 根据按钮个数构造布局文件，在进行水平布局，或是竖直布局,布局文件每个样式不一样,需要分类处理
			 */
			for (int index = 0; index < mDialogModel.actions.size(); ++index) {
				// Two actions map by position: the first goes on the left button and the second on
				// the right. In the consent flow this puts refuse (1) on the left and agree (2) on
				// the right.
				if (size <= 2) {
					if (index == 0) {
						button = inflate.findViewById(R.id.common_global_left_button);
					} else if (index == 1) {
						button = inflate.findViewById(R.id.common_global_right_button);
					}
				} else {
					// Each call inflates a new button with no parent, so it can be added to the
					// vertical layout below.
					button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.station_base_common_wh_dynamic_button, null);
					mParentLinearLayout.setOrientation(LinearLayout.VERTICAL);
				}
				// Captured as final so each click listener reports its own action rather than the
				// loop's last one.
				final GlobalPopuoAction action = mDialogModel.actions.get(index);
				if (button != null) {
					button.setText(action.getName());
					button.setVisibility(View.VISIBLE);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Only forwards the action; hiding or releasing the dialog is up to
							// the listener.
							mButtonClickListener.onButtonClick(action);
						}
					});
					// Only inflated buttons are added, because the left and right buttons already
					// belong to the layout.
					if (size > 2) {
						mParentLinearLayout.addView(button, layoutParams);
					}
				}
			}
		}
		return inflate;
	}

	@Override
	public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
		// Returns false without handling the key when the dialog cannot be closed.
		return blCancel && super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		return blCancel && super.onKeyDown(keyCode, event);
	}

	/**
	 * Unless canClose is set, super is never called, so no key event, Back included, reaches the
	 * dialog's own handling.
	 */
	@Override
	public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
		return blCancel && super.dispatchKeyEvent(event);
	}

	/**
	 * Receives the action whose button was tapped.
	 */
	public interface DialogClick {

		void onButtonClick(GlobalPopuoAction dialogAction);
	}

	public void setContent(String content) {
		if (dialogContentTextView != null) {
			// Links stay clickable only if the dialog was built with non-empty content, since the
			// movement method is set only then.
			dialogContentTextView.setText(Html.fromHtml(content));
		}
	}

	public void setContentGravity(int gravity) {
		if (dialogContentTextView != null) {
			dialogContentTextView.setGravity(gravity);
		}
	}

	public void setContentHeight(float height) {
		// Takes pixels and truncates toward zero; for example, 300dp at density 2 gives 600.0, so
		// the height is 600.
		mScrollView.getLayoutParams().height = (int) height;
	}

}
