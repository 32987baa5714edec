/*
 * Edits one car detail value, chosen by the request code in the launching Intent, and returns the
 * trimmed text with RESULT_OK. onCreate reads content, request code, car id and sync flag from the
 * Intent, then init sets the title, hint, input type and length limit for that code; date codes
 * make the field non-editable and open a DateActionSheetDialog on tap, whose onDone writes the
 * picked date back. A text watcher shows the clear button and colours the save title while the
 * trimmed text is non-empty. doSave rejects empty or unchanged input with a toast before
 * finishing.
 */
package com.cyrotia.fleet.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyDateUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.DateActionSheetDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 车辆信息单项编辑
 */
public class CommonItemEditActivity extends BaseActivity implements DateActionSheetDialog.OnDoneListener, View.OnClickListener {
    /**
     * These three fields are filled by ButterKnife.inject, so they must not be private and are
     * null before inject runs.
     */
    @InjectView(R.id.common_item_input)
    EditText mCommonItemInput;
    @InjectView(R.id.edit_clean_btn)
    ImageButton mCleanBtn;
    @InjectView(R.id.header_right_title)
    TextView mRightTxt;
    /**
     * Only created for the two date request codes; onClick uses it without a null check, which
     * holds because the click listener is set only in those same cases.
     */
    DateActionSheetDialog mDateActionSheet;
    private String mParameContent;
    private int requestCode;
    private String mItemInputHint;
    /**
     * Nothing in this class assigns it, so the empty check in doSave always runs.
     */
    private boolean isCheckEmpty = true;//是否检查空字符
    private boolean isCorrect = true;
    private String mCarId;
    private boolean mIsNeedSync;
    /**
     * Holds only filters added through setIntegerFilter.
     */
    private ArrayList<InputFilter> inputFilters = new ArrayList<>();
    private String[] mDateMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_item_edit);
        bindHeaderView();
        // inject must run before init, which uses the injected views.
        ButterKnife.inject(this);
        setLeftTitleHideIcon("取消");
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(this, getString(R.string.sync_ing));
        Intent intent = getIntent();
        mParameContent = IntentExtra.getContent(intent);
        requestCode = IntentExtra.getRequestCode(intent);
        mCarId = IntentExtra.getCarId(intent);
        mIsNeedSync = IntentExtra.getIsNeedSync(intent);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the colour changes here; doSave still runs on tap and does its own empty check.
        if (MyTextUtils.isEmpty(mParameContent)){
            // 编辑框没有内容，保存按钮置灰
            mRightTxt.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        }
    }

    private void init() {
        // Default length limit; total mileage lowers it to 7 and remarks raise it to 50, and any
        // code not listed keeps 20 with no title or hint set.
        int maxInt = 20;
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_CAR_TYPE:
                setHeaderTitle(getString(R.string.set_car_type));
                mItemInputHint = getString(R.string.update_car_type);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_INFO_VIN:
                setHeaderTitle(getString(R.string.set_car_vin));
                mItemInputHint = getString(R.string.update_car_vin);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_ENGINES_NUM:
                setHeaderTitle(getString(R.string.set_car_motor_no));
                mItemInputHint = getString(R.string.update_car_motor_no);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_FIRST_TIME:
                setHeaderTitle(getString(R.string.set_car_init_date));
                mItemInputHint = getString(R.string.update_car_init_date);
                // Making the field unfocusable blocks the keyboard, so the date can only come from
                // the dialog opened in onClick.
                mCommonItemInput.setFocusable(false);
                mCommonItemInput.setOnClickListener(this);
                // The dialog is seeded with a fixed start date; onClick replaces it before
                // showing.
                mDateActionSheet = new DateActionSheetDialog(mActivity, 1970, 1, 1, "precise");
                mDateActionSheet.setOnDoneListener(this);
                break;
            case ActivityRequestCode.REQUEST_CODE_BUY_CAR_TIME:
                setHeaderTitle(getString(R.string.set_car_buy_time));
                mItemInputHint = getString(R.string.update_car_buy_time);
                mCommonItemInput.setFocusable(false);
                mCommonItemInput.setOnClickListener(this);
                mDateActionSheet = new DateActionSheetDialog(mActivity, 1970, 1, 1, "precise");
                mDateActionSheet.setOnDoneListener(this);
                break;
            case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_COLOR:
                setHeaderTitle(getString(R.string.set_car_car_color));
                mItemInputHint = getString(R.string.update_car_car_color);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case ActivityRequestCode.REQUEST_CODE_CAR_TOTAL_MILE:
                setHeaderTitle(getString(R.string.set_car_total_mile));
                mItemInputHint = getString(R.string.update_car_total_mile);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxInt = 7;
                break;
            case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_REMARK:
                setHeaderTitle(getString(R.string.set_car_car_remark));
                mItemInputHint = getString(R.string.update_car_car_remark);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                maxInt = 50;
                break;
        }
        // The watcher is added before setText so the initial content already updates the clear
        // button and save colour.
        mCommonItemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString().trim();
                if (MyTextUtils.isNotEmpty(content)) {
                    ViewUtils.visible(mCleanBtn);
                    // 设置保存按钮为可点击状态
                    mRightTxt.setTextColor(getResources().getColor(R.color.header_right_text));
                } else {
                    ViewUtils.gone(mCleanBtn);
                    // 设置保存按钮为不可点击状态
                    mRightTxt.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The length filter is set after this line, so an initial value longer than the limit is
        // kept as given.
        mCommonItemInput.setText(mParameContent);

        mCommonItemInput.setHint(mItemInputHint);
        // Every value of maxInt set above is positive, so the filter is always applied, replacing
        // any filters already on the field.
        if (maxInt > 0) {
            mCommonItemInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInt)});
        }
        mCommonItemInput.requestFocus();
    }

    @OnClick(R.id.edit_clean_btn)
    void onCleanText() {
        mCommonItemInput.setText("");
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        // Trimming means surrounding spaces alone never count as a change: original "abc" and
        // typed "abc " both give "abc" and hit the unchanged toast.
        final String itemContent = mCommonItemInput.getText().toString().trim();
        if (isCheckEmpty && MyTextUtils.isEmpty(itemContent)) {
            // Each listed code shows its own hint as the toast; an unlisted code returns with no
            // message.
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_CAR_TYPE:
                case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_INFO_VIN:
                case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_ENGINES_NUM:
                case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_FIRST_TIME:
                case ActivityRequestCode.REQUEST_CODE_BUY_CAR_TIME:
                case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_COLOR:
                case ActivityRequestCode.REQUEST_CODE_CAR_TOTAL_MILE:
                case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_REMARK:
                    ToastUtils.show(mActivity, mItemInputHint);
                    break;
            }
            return;
        }
        // 相同信息不更新
        if (mParameContent.equals(itemContent)) {
            // Reached only after the empty check, so an empty original compared with non-empty
            // input always counts as a change.
            ToastUtils.show(mActivity, "两次输入相同");
            return;
        }
        // Both branches return the same result; a request code outside the lists leaves the screen
        // open without a result.
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_CAR_TYPE:
            case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_INFO_VIN:
            case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_ENGINES_NUM:
            case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_FIRST_TIME:
            case ActivityRequestCode.REQUEST_CODE_BUY_CAR_TIME:
            case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_COLOR:
            case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_REMARK:
                Intent intent = new Intent();
                IntentExtra.setContent(intent, itemContent);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case ActivityRequestCode.REQUEST_CODE_CAR_TOTAL_MILE:
                Intent data = new Intent();
                IntentExtra.setContent(data, itemContent);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * 选择日期后以 yyyy-MM-dd 格式填入编辑框
     */
    @Override
    public void onDone(int year, int month, int day, int flag) {
        // flag is not used; the text set here goes through the watcher, so the save title turns
        // active.
        String nowDate = MyDateUtils.userDataFormat(year, month, day);
        mCommonItemInput.setText(nowDate);
    }

    @Override
    public void onClick(View v) {
        String chooseTime = mCommonItemInput.getText().toString().trim();
        // An empty or "0" field means no date yet, so the dialog opens on today's date.
        if (MyTextUtils.isEmpty(chooseTime) || "0".equals(chooseTime)) {
            // mDateMax is never assigned in this class, so this branch is the one taken here.
            if (mDateMax == null || mDateMax.length < 0) {
                String time = TimeUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
                String[] dateNow = time.split("-");
                mDateActionSheet.setNowDate(Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]), Integer.parseInt(dateNow[2]));
            } else {
                mDateActionSheet.setNowDate(Integer.parseInt(mDateMax[0]), Integer.parseInt(mDateMax[1]), Integer.parseInt(mDateMax[2]));
            }
        } else {
            // Text with fewer than three dash-separated parts leaves the dialog on its previous
            // date, and non-numeric parts are logged and skipped the same way.
            try {
                String[] dateNow = chooseTime.split("-");
                if (dateNow.length >= 3) {
                    mDateActionSheet.setNowDate(Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]), Integer.parseInt(dateNow[2]));
                }
            } catch (NumberFormatException e) {
                Log.e("", e.getMessage());
            } catch (PatternSyntaxException e) {
                Log.e("", e.getMessage());
            }
        }
        mDateActionSheet.show();
    }

    /**
     * 限制只能输入整数，min小于0时允许负号
     */
    public void setIntegerFilter(EditText editText, int min) {
        // Filters build up over calls, and setFilters swaps out the field's current filters,
        // including the length limit from init, for the collected list.
        inputFilters.add(new SignedIntegerFilter(min));
        editText.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    private static final class SignedIntegerFilter implements
            InputFilter {
        private final Pattern pattern;

        /**
         * @param min 小于0时允许输入负号
         */
        SignedIntegerFilter(int min) {
            // min below zero gives ^-?[0-9]*$, else ^[0-9]*$; with min -1, typing "-" before "12"
            // forms "-12" and is accepted, with min 0 it is rejected.
            pattern = Pattern.compile("^" + (min < 0 ? "-?" : "") + "[0-9]*$");
        }

        @Override
        public CharSequence filter(CharSequence source,
                                   int start,
                                   int end,
                                   Spanned dest,
                                   int dstart,
                                   int dend) {
            // The check runs on the text as it would look after inserting source at dstart, not on
            // source alone.
            StringBuilder builder = new StringBuilder(dest);
            builder.insert(dstart, source);
            Matcher matcher = pattern.matcher(builder.toString());
            if (matcher.matches()) {
                return source;
            }
            // Returning an empty string drops the whole insertion, while returning source keeps it
            // unchanged.
            return "";
        }
    }


}
