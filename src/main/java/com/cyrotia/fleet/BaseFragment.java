/*
 * Base Fragment that gives screens a shared header bar, found by fixed view ids in the fragment's
 * own layout. onCreate caches the host activity and resources, so the header helpers and
 * onBackBtnClick depend on it having run. Every header helper reads getView() and does nothing
 * when the view does not exist yet, so calls made before onCreateView has returned a layout are
 * dropped. The left-text helpers send their click to onBackBtnClick, which subclasses can override
 * to change what going back does.
 */
package com.cyrotia.fleet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;

public class BaseFragment extends Fragment {

	/**
	 * The setters below store the left text, right text and right icon views in these public
	 * fields; when getView() is null, a setter keeps using the view found on an earlier call.
	 */
	public TextView leftTv;
	public TextView rightTv;
	public ImageView rightIcon;
	protected Activity mActivity;
	/**
	 * Holds the simple name of the runtime subclass, not of BaseFragment.
	 */
	public String tag = getClass().getSimpleName().toString();
	private boolean mDestroyed;

	protected Resources mResources;


	protected AppHelper getAppHelper() {
		return AppHelper.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here so onBackBtnClick can use the activity; before onCreate both fields are
		// null.
		mActivity = getActivity();
		mResources = getResources();
	}

	/**
	 * 显示头部，动画
	 * 
	 * @param animTime
	 *            单位：秒
	 * @param translation
	 *            在X轴上，以及目标X轴移动的距离
	 */
	public final void showHeader(float animTime, int[] translation) {
		View rootV = getView();
		if (null == rootV) {
			return;
		}
		CommonHeaderView mHeaderView = (CommonHeaderView) rootV
				.findViewById(R.id.header_layout);

		if (null == mHeaderView) {
			return;
		}

		// Default slide: starts one window width to the right, reaches 0, overshoots to 100 px and
		// settles back at 0.
		ObjectAnimator translationX = ObjectAnimator.ofFloat(mHeaderView, "translationX",
				ViewUtils.getWindowWidth(mActivity), 0f, 100f, 0f);// 默认动画
		// Any nonzero entry switches to the caller's four keyframes, while all zeros keep the
		// default; the array must hold at least four values.
		if (translation[0] != 0 || translation[1] != 0 || translation[2] != 0
				|| translation[3] != 0) {
			translationX = ObjectAnimator.ofFloat(mHeaderView, "translationX",
					translation[0], translation[1], translation[2],
					translation[3]);// 自定义动画
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(translationX);
		// animTime is in seconds, so 0.5 becomes 500 ms; the cast drops any fraction of a
		// millisecond.
		animatorSet.setDuration((long) (animTime * 1000));
		animatorSet.start();
	}

	/*-*****************************************头部设置******************************************/
	/**
	 * 设置 input 头部的 背景色
	 * 
	 * @param colorRes
	 *            色值
	 */
	protected void setHeaderBackground(@ColorRes int colorRes) {
		View rootV = getView();
		if (null == rootV) {
			return;
		}
		ViewGroup titleView = (ViewGroup) rootV
				.findViewById(R.id.common_head_layout);

		if (null != titleView) {
			// colorRes is a resource id resolved through getResources(), unlike
			// setHeaderBackgroundForHex, which takes an already packed ARGB color int.
			titleView.setBackgroundColor(getResources().getColor(colorRes));
		}
	}

	/**
	 * 设置 input 头部的 背景色
	 * 
	 * @param color
	 *            色值
	 */
	public final void setHeaderBackgroundForHex(int color) {
		View rootV = getView();
		if (null == rootV) {
			return;
		}
		ViewGroup titleView = (ViewGroup) rootV
				.findViewById(R.id.common_head_layout);

		if (null != titleView) {
			titleView.setBackgroundColor(color);
		}
	}

	/**
	 * 设置页面 标题
	 * 
	 * @param pageTitle
	 *            标题
	 */
	protected void setHeaderTitle(CharSequence pageTitle) {
		View rootV = getView();
		if (null == rootV) {
			return;
		}
		TextView headerTv = (TextView) rootV
				.findViewById(R.id.header_center_title);

		headerTv.setText(pageTitle);
	}

	/**
	 * 设置页面 标题
	 * 
	 * @param resId
	 *            标题 资源szID
	 */
	protected void setHeaderTitle(int resId) {
		// Resolves the string resource and reuses the text overload, so the same null-view rule
		// applies.
		setHeaderTitle(getString(resId));
	}

	protected void setHeaderLeftText(CharSequence pageTitle) {
		View rootV = getView();
		if (null != rootV) {
			leftTv = (TextView) rootV
					.findViewById(R.id.header_left_title);

			leftTv.setText(pageTitle);
		}

		// Sits outside the getView() check, so a view cached from an earlier call still becomes
		// visible and clickable.
		if (null != leftTv) {
			ViewUtils.visible(leftTv);
			leftTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onBackBtnClick();
				}
			});
		}
	}

	protected void setHeaderLeftText(final int resId) {
		setHeaderLeftText(getString(resId));
	}

	/**
	 * 设置 input 头部的左按钮 back 返回按钮
	 */
	protected void setHeaderLeftTextBtn() {
		View rootV = getView();
		if (null != rootV) {
			leftTv = (TextView) rootV.findViewById(R.id.header_left_title);
		}
		if (null != leftTv) {
			ViewUtils.visible(leftTv);
			// The text is fixed to the back string; the click does the same as in
			// setHeaderLeftText.
			leftTv.setText(R.string.back);
			leftTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onBackBtnClick();
				}
			});
		}
	}

	/**
	 * Finishes the host activity, hides the keyboard through it, then sets the
	 * slide-in-left/slide-out-right pair, which must follow finish() to apply to this exit.
	 * Requires onCreate to have set mActivity.
	 */
	protected void onBackBtnClick() {
		mActivity.finish();
		ViewUtils.hideSoftInput(mActivity);
		mActivity.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	/**
	 * 设置头部的右边字
	 * 
	 * @param rightTitle
	 */
	public final void setRightTitle(String rightTitle) {
		View rootV = getView();
		if (null != rootV) {
			rightTv = (TextView) rootV.findViewById(R.id.header_right_title);
		}
		if (null != rightTv) {
			ViewUtils.visible(rightTv);
			rightTv.setText(rightTitle);
		}
	}

	/**
	 * 设置头部的右边图标
	 * 
	 * @param rightIconRes
	 */
	public final void setRightIcon(@DrawableRes int rightIconRes) {
		View rootV = getView();
		if (null != rootV) {
			rightIcon = (ImageView) rootV.findViewById(R.id.header_right_icon);
		}

		if (null != rightIcon) {
			ViewUtils.visible(rightIcon);
			rightIcon.setImageResource(rightIconRes);
		}
	}

	/**
	 * 显示下划线
	 */
	public final void showHederLine() {
		View rootV = getView();
		if (null == rootV) {
			return;
		}
		CommonHeaderView mHeaderView = (CommonHeaderView) rootV
				.findViewById(R.id.header_layout);

		// Showing and hiding the line is delegated to the CommonHeaderView at header_layout;
		// nothing happens if the layout lacks it.
		if (null != mHeaderView) {
			mHeaderView.showLine();
		}
	}

	/**
	 * 隐藏下划线
	 */
	public final void hideHederLine() {
		View rootV = getView();
		if (null == rootV) {
			return;
		}
		CommonHeaderView mHeaderView = (CommonHeaderView) rootV
				.findViewById(R.id.header_layout);

		if (null != mHeaderView) {
			mHeaderView.hideLine();
		}
	}

	/*-*********************************************END******************************************/

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * These overrides only call through to Fragment; overrides in subclasses should keep the super
	 * call.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
