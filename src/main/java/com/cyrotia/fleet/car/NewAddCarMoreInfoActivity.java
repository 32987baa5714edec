/*
 * Shows and edits the detailed attributes of one car, then hands them back to the caller when the
 * user leaves. onCreate binds the views, reads a CarInfoEntity and an optional CarDictEntity from
 * the launching intent, and fills each row from the entity. For coded values it looks up display
 * names in the dictionary lists. Dictionary and date rows write the user's choice into the entity
 * as soon as it is picked, while organisation, department and user rows do so when their child
 * screen returns. The typed and photo rows are copied in by saveInfo on back. Both the header back
 * button and the hardware back key end in onBackBtnClick, which returns the entity with RESULT_OK.
 */
package com.cyrotia.fleet.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.event.BlockDialogEvent;
import com.cyrotia.fleet.manager.EventBusManager;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.DialogUtils;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyDateUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.car.CarBindUser;
import com.cyrotia.fleet.webserver.result.car.CarDictEntity;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.result.car.DptEntity;
import com.cyrotia.fleet.webserver.result.car.dict.CarBody;
import com.cyrotia.fleet.webserver.result.car.dict.CarEmission;
import com.cyrotia.fleet.webserver.result.car.dict.CarEnergy;
import com.cyrotia.fleet.webserver.result.car.dict.CarOutput;
import com.cyrotia.fleet.webserver.result.car.dict.CarSeat;
import com.cyrotia.fleet.webserver.result.car.dict.Dict;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.DateActionSheetDialog;
import com.cyrotia.fleet.widget.SmartScrollView;
import com.cyrotia.fleet.widget.ui.AddPhotoView;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

/**
 * 添加车辆---详细信息
 */

public class NewAddCarMoreInfoActivity extends BaseActivity
{

    @InjectView(R.id.scrollView) SmartScrollView mScrollView;

    // photo
    @InjectView(R.id.photo_car_head) AddPhotoView photoCarHead;
    @InjectView(R.id.photo_car_back) AddPhotoView photoCarBack;
    @InjectView(R.id.photo_car_left) AddPhotoView photoCarLeft;
    @InjectView(R.id.photo_car_right) AddPhotoView photoCarRight;

    /**
     * FullListHorizontalButton serves both kinds of row. Picked values are shown with setHintText
     * and read with getHintText, while typed values go through setEditText and getEditText.
     */
    @InjectView(R.id.add_car_org) FullListHorizontalButton mCarOrg;
    @InjectView(R.id.add_car_department) FullListHorizontalButton mCarDpt;
    @InjectView(R.id.add_car_vin) FullListHorizontalButton mCarVin;
    @InjectView(R.id.add_car_motor_no) FullListHorizontalButton mCarMotorNo;
    @InjectView(R.id.add_car_buy_time) FullListHorizontalButton mCarBuyTime;
    @InjectView(R.id.add_car_buy_price) FullListHorizontalButton mCarBuyPrice;
    @InjectView(R.id.add_car_output_section) FullListHorizontalButton mCarOutputSection;
    @InjectView(R.id.add_car_actual_output) FullListHorizontalButton mCarActualOutput;
    @InjectView(R.id.add_car_energy) FullListHorizontalButton mCarEnergy;
    @InjectView(R.id.add_car_body) FullListHorizontalButton mCarBody;
    @InjectView(R.id.add_car_seat) FullListHorizontalButton mCarSeat;
    @InjectView(R.id.add_car_emission) FullListHorizontalButton mCarEmission;
    @InjectView(R.id.add_car_number) FullListHorizontalButton mCarNumber;
    @InjectView(R.id.add_car_last_maintain_date) FullListHorizontalButton mCarLastMaintainDate;
    @InjectView(R.id.add_car_last_maintain_mile) FullListHorizontalButton mCarLastMaintainMile;
    @InjectView(R.id.add_car_safe_due_date) FullListHorizontalButton mCarSafeDueDate;
    @InjectView(R.id.add_car_safe_company) FullListHorizontalButton mCarSafeCompany;
    @InjectView(R.id.add_car_people_info) FullListHorizontalButton mCarPeopleInfo;
    @InjectView(R.id.add_car_remark) EditText mCarRemark;

    /**
     * One date dialog is shared by the purchase, last-maintenance and insurance-due rows. Each of
     * those handlers replaces the done listener before showing the dialog, so a picked date is
     * written only to the row that opened it.
     */
    DateActionSheetDialog mDateActionSheet;

    /**
     * Working copy of the car being edited. intiView reads it, pickers and child-screen results
     * write into it, saveInfo fills in the typed rows, and onBackBtnClick returns it.
     * getIntentData guarantees it is non-null.
     */
    private CarInfoEntity mCarInfoEntity;
    /**
     * Holds the option lists for output, energy, body, seat and emission. It stays null when the
     * intent carries none, in which case those rows show empty text and their pickers open
     * nothing.
     */
    private CarDictEntity mCarDictEntity;

    /**
     * Organisation id passed to the organisation list. It starts empty and changes only when a
     * 2128 result arrives, so it is not taken from the incoming entity's organisation.
     */
    private String mOrgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection looks up every bound
        // view inside it.
        setContentView(R.layout.activity_new_add_car_more_info);
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so BlockDialogEvent posts reach
        // onEventMainThread only while this activity is alive.
        EventBusManager.global().register(this);

        bindHeaderView();
        setLeftTitle();

        // mBlockDialog is inherited rather than declared here, and it must exist before any
        // BlockDialogEvent can show or dismiss it.
        mBlockDialog = new BlockDialog(mActivity, getResources().getString(R.string.loading));

        // Must run before intiView, which dereferences mCarInfoEntity without a null check.
        getIntentData();

        mScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener()
        {
            @Override
            public void onScrolledToBottom()
            {
                showHederLine();
            }

            @Override
            public void onScrolledToTop()
            {
                hideHederLine();
            }
        });
        mScrollView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hides the keyboard on any touch in the scroll view. It returns false so the
                // scroll and child views still receive the touch.
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });

        intiPhotoView();
        intiView();

        // Created only after the views are bound. The three date handlers later replace its
        // listener and preset its date before showing it.
        mDateActionSheet = new DateActionSheetDialog(mActivity, 1970, 1, 1, "precise");
    }

    /**
     * Prefers a whole CarInfoEntity carried in the intent. Otherwise it builds an empty one and
     * carries over just a non-empty car id, so intiView then shows mostly blank rows. The
     * dictionary may be absent either way.
     */
    private void getIntentData()
    {
        Intent intent = getIntent();
        mCarInfoEntity = IntentExtra.getCarInfoEntity(intent);
        if (mCarInfoEntity == null)
        {
            mCarInfoEntity = new CarInfoEntity();
            String carId = IntentExtra.getCarId(intent);
            if (MyTextUtils.isNotEmpty(carId))
            {
                mCarInfoEntity.setCarId(carId);
            }
        }
        mCarDictEntity = IntentExtra.getCarDictEntity(intent);
    }

    private void intiView()
    {
        // A non-empty car id marks an existing car. The organisation arrow is hidden, and org()
        // returns early for the same condition, so the organisation cannot be changed here.
        if (MyTextUtils.isNotEmpty(mCarInfoEntity.getCarId()))
        {
            mCarOrg.setArrowVisibility(View.GONE);
        }
        else
        {
            mCarOrg.setArrowVisibility(View.VISIBLE);
        }
        mCarOrg.setHintText(mCarInfoEntity.getOrgName(), R.color.black_33);
        mCarDpt.setHintText(mCarInfoEntity.getDptName(), R.color.black_33);
        mCarVin.setEditText(mCarInfoEntity.getVin());
        mCarMotorNo.setEditText(mCarInfoEntity.getEin());
        // A zero timestamp means no date, so the row is left untouched instead of showing a
        // formatted epoch. The repair and insurance dates below follow the same rule.
        if (mCarInfoEntity.getBuyTime() != 0)
        {
            mCarBuyTime.setHintText(TimeUtils.getDate(mCarInfoEntity.getBuyTime(), "yyyy/MM/dd"), R.color.black_33);
        }
        // A price of 0.0 is shown as an empty field. saveInfo skips empty text, so the stored
        // price stays as it was unless the user types one.
        mCarBuyPrice.setEditText(mCarInfoEntity.getCarBuyPrice() == 0.0 ? "" : String.valueOf
                (mCarInfoEntity.getCarBuyPrice()));
        // The five dictionary rows display a name looked up from the entity's numeric code; see
        // getOutputSection and its siblings.
        mCarOutputSection.setHintText(getOutputSection(), R.color.black_33);
        mCarActualOutput.setEditText(mCarInfoEntity.getOutput());
        mCarEnergy.setHintText(getEnergy(), R.color.black_33);
        mCarBody.setHintText(getBody(), R.color.black_33);
        mCarSeat.setHintText(getSeat(), R.color.black_33);
        mCarEmission.setHintText(getEmission(), R.color.black_33);
        mCarNumber.setEditText(mCarInfoEntity.getCarNumber());
        photoCarHead.setImgPath(mCarInfoEntity.getCarHeadImg());
        photoCarBack.setImgPath(mCarInfoEntity.getCarEndImg());
        photoCarLeft.setImgPath(mCarInfoEntity.getCarLeftImg());
        photoCarRight.setImgPath(mCarInfoEntity.getCarRightImg());
        if (mCarInfoEntity.getLastRepairTime() != 0)
        {
            mCarLastMaintainDate.setHintText(TimeUtils.getDate(mCarInfoEntity.getLastRepairTime(), "yyyy/MM/dd"),
                    R.color.black_33);
        }
        // Zero mileage is shown as empty, mirroring the price rule, and is likewise left unchanged
        // by saveInfo when the field stays empty.
        mCarLastMaintainMile.setEditText(mCarInfoEntity.getLastRepairMile() == 0 ? "" : String.valueOf(mCarInfoEntity
                .getLastRepairMile()));
        if (mCarInfoEntity.getEndInsuranceTime() != 0)
        {
            mCarSafeDueDate.setHintText(TimeUtils.getDate(mCarInfoEntity.getEndInsuranceTime(), "yyyy/MM/dd"),
                    R.color.black_33);
        }
        mCarSafeCompany.setEditText(mCarInfoEntity.getSafeCompany());
        mCarPeopleInfo.setHintText(getPeopleInfo(), R.color.black_33);
        mCarRemark.setText(mCarInfoEntity.getRemark());
    }

    /**
     * Returns the bound user's nickname, or "" when no user is bound, so the row is blank rather
     * than null.
     */
    private String getPeopleInfo()
    {
        CarBindUser carBindUser = mCarInfoEntity.getCarBindUser();
        if (carBindUser != null)
        {
            return carBindUser.userNickName;
        }
        return "";
    }

    /**
     * Scans the emission list for the first entry whose dicValue equals the entity's emission code
     * and returns that entry's name. With no dictionary, no list or no match, the result is "".
     */
    private String getEmission()
    {
        if ((mCarDictEntity != null) && (mCarDictEntity.carEmissionList != null))
        {
            for (CarEmission carEmission : mCarDictEntity.carEmissionList)
            {
                if (carEmission.dicValue == mCarInfoEntity.getCarEmission().intValue())
                {
                    return carEmission.dicName;
                }
            }
        }
        return "";
    }

    /**
     * Same lookup over the seat list. If the entity's seat code is 5 and the list holds an entry
     * with dicValue 5, that entry's dicName is shown; duplicates resolve to the earliest one.
     */
    private String getSeat()
    {
        if ((mCarDictEntity != null) && (mCarDictEntity.carSeatList != null))
        {
            for (CarSeat carSeat : mCarDictEntity.carSeatList)
            {
                if (carSeat.dicValue == mCarInfoEntity.getCarSeat().intValue())
                {
                    return carSeat.dicName;
                }
            }
        }
        return "";
    }

    /**
     * Same first-match lookup over the body list, returning "" when nothing matches.
     */
    private String getBody()
    {
        if ((mCarDictEntity != null) && (mCarDictEntity.carBodyList != null))
        {
            for (CarBody carBody : mCarDictEntity.carBodyList)
            {
                if (carBody.dicValue == mCarInfoEntity.getCarBody().intValue())
                {
                    return carBody.dicName;
                }
            }
        }
        return "";
    }

    /**
     * Same first-match lookup over the energy list, returning "" when nothing matches.
     */
    private String getEnergy()
    {
        if ((mCarDictEntity != null) && (mCarDictEntity.energyList != null))
        {
            for (CarEnergy carEnergy : mCarDictEntity.energyList)
            {
                if (carEnergy.dicValue == mCarInfoEntity.getEnergy().intValue())
                {
                    return carEnergy.dicName;
                }
            }
        }
        return "";
    }

    /**
     * Same first-match lookup over the output list, returning "" when nothing matches.
     */
    private String getOutputSection()
    {
        if ((mCarDictEntity != null) && (mCarDictEntity.carOutputList != null))
        {
            for (CarOutput carOutput : mCarDictEntity.carOutputList)
            {
                if (carOutput.dicValue == mCarInfoEntity.getCarOutput().intValue())
                {
                    return carOutput.dicName;
                }
            }
        }
        return "";
    }

    private void intiPhotoView()
    {
        // Divides the window width, less a 60 dp margin, into four equal parts and uses one part
        // as each photo view's height. If dip2px turns 60 dp into 180 px, a 1080 px window gives
        // (1080 - 180) / 4 = 225 px.
        int width = (ViewUtils.getWindowWidth(mActivity) - ViewUtils.dip2px(mActivity, 60.0F)) / 4;
        // A non-positive result, as when the window is narrower than the margin, leaves each view
        // at its layout height.
        if (width > 0)
        {
            photoCarHead.setHeight(width);
            photoCarBack.setHeight(width);
            photoCarLeft.setHeight(width);
            photoCarRight.setHeight(width);
        }

        // Each of the four listeners checks the tapped view and clears the other three, so after
        // any tap exactly one photo view is checked.
        photoCarHead.setChoosePhotoListener(new AddPhotoView.ChoosePhotoListener()
        {
            @Override
            public void choosePhoto()
            {
                photoCarHead.setCheck(true);
                photoCarBack.setCheck(false);
                photoCarLeft.setCheck(false);
                photoCarRight.setCheck(false);
            }
        });
        photoCarBack.setChoosePhotoListener(new AddPhotoView.ChoosePhotoListener()
        {
            @Override
            public void choosePhoto()
            {
                photoCarHead.setCheck(false);
                photoCarBack.setCheck(true);
                photoCarLeft.setCheck(false);
                photoCarRight.setCheck(false);
            }
        });
        photoCarLeft.setChoosePhotoListener(new AddPhotoView.ChoosePhotoListener()
        {
            @Override
            public void choosePhoto()
            {
                photoCarHead.setCheck(false);
                photoCarBack.setCheck(false);
                photoCarLeft.setCheck(true);
                photoCarRight.setCheck(false);
            }
        });
        photoCarRight.setChoosePhotoListener(new AddPhotoView.ChoosePhotoListener()
        {
            @Override
            public void choosePhoto()
            {
                photoCarHead.setCheck(false);
                photoCarBack.setCheck(false);
                photoCarLeft.setCheck(false);
                photoCarRight.setCheck(true);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        EventBusManager.global().unregister(this);
    }

    /**
     * Returns without a dialog when there is no dictionary or the output list is null or empty.
     * The list is copied into an ArrayList<Dict> for the dialog, and the same final list is
     * indexed by position in the click handler, so the shown name and the stored code come from
     * the one tapped entry.
     */
    @OnClick(R.id.add_car_output_section)
    void output()
    {
        // output：排量区间
        if (mCarDictEntity != null)
        {
            final ArrayList<Dict> output = new ArrayList<>();
            if (mCarDictEntity.carOutputList == null || mCarDictEntity.carOutputList.isEmpty())
            {
                return;
            }
            output.addAll(mCarDictEntity.carOutputList);
            DialogUtils.showCarDictDialog(mActivity, "排量区间", mCarOutputSection.getHintText(), output, true,
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                        {
                            mCarOutputSection.setHintText(output.get(position).dicName, R.color.black_33);

                            // The code is written into the entity at once, so saveInfo never has
                            // to read this row.
                            mCarInfoEntity.setCarOutput(output.get(position).dicValue);
                        }
                    });
        }
    }

    /**
     * Same flow as output(), over energyList. A pick updates both the label and the entity's
     * energy code.
     */
    @OnClick(R.id.add_car_energy)
    void energy()
    {
        // energy：汽车能源
        if (mCarDictEntity != null)
        {
            final ArrayList<Dict> energy = new ArrayList<>();
            if (mCarDictEntity.energyList == null || mCarDictEntity.energyList.isEmpty())
            {
                return;
            }
            energy.addAll(mCarDictEntity.energyList);
            DialogUtils.showCarDictDialog(mActivity, "车辆能源", mCarEnergy.getHintText(), energy, true,
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                        {
                            mCarEnergy.setHintText(energy.get(position).dicName, R.color.black_33);

                            mCarInfoEntity.setEnergy(energy.get(position).dicValue);
                        }
                    });
        }
    }

    /**
     * Same flow as output(), over carBodyList. A pick updates both the label and the entity's body
     * code.
     */
    @OnClick(R.id.add_car_body)
    void body()
    {
        // body：车身结构
        if (mCarDictEntity != null)
        {
            final ArrayList<Dict> body = new ArrayList<>();
            if (mCarDictEntity.carBodyList == null || mCarDictEntity.carBodyList.isEmpty())
            {
                return;
            }
            body.addAll(mCarDictEntity.carBodyList);
            DialogUtils.showCarDictDialog(mActivity, "车身结构", mCarBody.getHintText(), body, true,
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                        {
                            mCarBody.setHintText(body.get(position).dicName, R.color.black_33);

                            mCarInfoEntity.setCarBody(body.get(position).dicValue);
                        }
                    });
        }
    }

    /**
     * Same flow as output(), over carSeatList. A pick updates both the label and the entity's seat
     * code.
     */
    @OnClick(R.id.add_car_seat)
    void seat()
    {
        // seat：座位数
        if (mCarDictEntity != null)
        {
            final ArrayList<Dict> seat = new ArrayList<>();
            if (mCarDictEntity.carSeatList == null || mCarDictEntity.carSeatList.isEmpty())
            {
                return;
            }
            seat.addAll(mCarDictEntity.carSeatList);
            DialogUtils.showCarDictDialog(mActivity, "座位数", mCarSeat.getHintText(), seat, true,
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                        {
                            mCarSeat.setHintText(seat.get(position).dicName, R.color.black_33);

                            mCarInfoEntity.setCarSeat(seat.get(position).dicValue);
                        }
                    });
        }
    }

    /**
     * Same flow as output(), over carEmissionList. A pick updates both the label and the entity's
     * emission code.
     */
    @OnClick(R.id.add_car_emission)
    void emission()
    {
        // emission：排放标准
        if (mCarDictEntity != null)
        {
            final ArrayList<Dict> emission = new ArrayList<>();
            if (mCarDictEntity.carEmissionList == null || mCarDictEntity.carEmissionList.isEmpty())
            {
                return;
            }
            emission.addAll(mCarDictEntity.carEmissionList);
            DialogUtils.showCarDictDialog(mActivity, "排放标准", mCarEmission.getHintText(), emission, true,
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                        {
                            mCarEmission.setHintText(emission.get(position).dicName, R.color.black_33);
                            mCarInfoEntity.setCarEmission(emission.get(position).dicValue);
                        }
                    });
        }
    }

    /**
     * Points the shared date dialog at the purchase row, presets it from the row's current text,
     * then shows it.
     */
    @OnClick(R.id.add_car_buy_time)
    void buyTime()
    {
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener()
        {
            @Override
            public void onDone(final int year, final int month, final int day, final int mode)
            {
                // The formatted text is both displayed and parsed back with "yyyy/MM/dd".
                // carDataFormat must produce that pattern for the stored timestamp to match the
                // shown date.
                String date = MyDateUtils.carDataFormat(year, month, day);
                mCarBuyTime.setHintText(date, R.color.black_33);

                mCarInfoEntity.setBuyTime(TimeUtils.stringToTime(date, "yyyy/MM/dd"));
            }
        });
        String hintText = mCarBuyTime.getHintText();
        // Empty text or "0" means no date has been set yet, so the dialog opens on whatever date
        // it last held.
        if (!MyTextUtils.isEmpty(hintText) && !"0".equals(hintText))
        {
            try
            {
                // Text of the form year/month/day splits into three parts, passed as year, month
                // and day. With fewer than three parts the preset is skipped.
                String[] ss = hintText.split("/");
                if (ss.length >= 3)
                {
                    mDateActionSheet.setNowDate(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt
                            (ss[2]));
                }
            }
            catch (NumberFormatException e)
            {
                // A non-numeric part is only logged, and the dialog still opens with its previous
                // date.
                Log.e("", e.getMessage());
            }
            catch (PatternSyntaxException e)
            {
                Log.e("", e.getMessage());
            }
        }
        mDateActionSheet.show();
    }

    /**
     * Same flow as buyTime, but the chosen date goes to the last-maintenance row and the entity's
     * last repair time.
     */
    @OnClick(R.id.add_car_last_maintain_date)
    void maintianDate()
    {
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener()
        {
            @Override
            public void onDone(final int year, final int month, final int day, final int mode)
            {
                String date = MyDateUtils.carDataFormat(year, month, day);
                mCarLastMaintainDate.setHintText(date, R.color.black_33);

                mCarInfoEntity.setLastRepairTime(TimeUtils.stringToTime(date, "yyyy/MM/dd"));
            }
        });
        String hintText = mCarLastMaintainDate.getHintText();
        if (!MyTextUtils.isEmpty(hintText) && !"0".equals(hintText))
        {
            try
            {
                String[] ss = hintText.split("/");
                if (ss.length >= 3)
                {
                    mDateActionSheet.setNowDate(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt
                            (ss[2]));
                }
            }
            catch (NumberFormatException e)
            {
                Log.e("", e.getMessage());
            }
            catch (PatternSyntaxException e)
            {
                Log.e("", e.getMessage());
            }
        }
        mDateActionSheet.show();
    }

    /**
     * Same flow as buyTime, but the chosen date goes to the insurance-due row and the entity's
     * insurance end time.
     */
    @OnClick(R.id.add_car_safe_due_date)
    void dueDate()
    {
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener()
        {
            @Override
            public void onDone(final int year, final int month, final int day, final int mode)
            {
                String date = MyDateUtils.carDataFormat(year, month, day);
                mCarSafeDueDate.setHintText(date, R.color.black_33);

                mCarInfoEntity.setEndInsuranceTime(TimeUtils.stringToTime(date, "yyyy/MM/dd"));
            }
        });
        String hintText = mCarSafeDueDate.getHintText();
        if (!MyTextUtils.isEmpty(hintText) && !"0".equals(hintText))
        {
            try
            {
                String[] ss = hintText.split("/");
                if (ss.length >= 3)
                {
                    mDateActionSheet.setNowDate(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt
                            (ss[2]));
                }
            }
            catch (NumberFormatException e)
            {
                Log.e("", e.getMessage());
            }
            catch (PatternSyntaxException e)
            {
                Log.e("", e.getMessage());
            }
        }
        mDateActionSheet.show();
    }

    @OnClick(R.id.add_car_org)
    void org()
    {
        // Blocks changes for an existing car, matching the arrow hidden in intiView. Otherwise the
        // list opens with request code 2128, which onActivityResult matches.
        if (MyTextUtils.isNotEmpty(mCarInfoEntity.getCarId()))
        {
            return;
        }
        ActivityNav.home().startOrgListActivityForResult(mActivity, mOrgId, 2128);
    }

    @OnClick(R.id.add_car_department)
    void dpt()
    {
        // Passes the current department name, and the choice comes back under request code 2133.
        ActivityNav.car().startDptListActivity(mActivity, mCarDpt.getHintText(), 2133);
    }

    @OnClick(R.id.add_car_people_info)
    void peopleInfo()
    {
        // Passes the current user's nickname, and the choice comes back under request code 2132.
        ActivityNav.car().startUserListActivity(mActivity, mCarPeopleInfo.getHintText(),
                2132);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every photo view gets the result before the result-code check, so they also see
        // cancelled results and results meant for other rows.
        photoCarHead.onActivityResult(requestCode, resultCode, data);
        photoCarBack.onActivityResult(requestCode, resultCode, data);
        photoCarLeft.onActivityResult(requestCode, resultCode, data);
        photoCarRight.onActivityResult(requestCode, resultCode, data);
        // Only successful results may change the organisation, user or department rows.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        String orgName;
        switch (requestCode)
        {
            case 2128:
                String orgId = IntentExtra.getOrgId(data);
                orgName = IntentExtra.getOrgName(data);

                // Keeping the id in mOrgId means the next organisation list launch receives it.
                // Both the label and the entity's id and name are updated.
                mOrgId = orgId;
                mCarOrg.setHintText(orgName, R.color.black_33);
                mCarInfoEntity.setOrgId(mOrgId);
                mCarInfoEntity.setOrgName(orgName);
                break;
            case 2132:
                CarBindUser entity = IntentExtra.getCarBindUserEntity(data);
                // A result without a user entity is ignored, leaving the earlier binding in place.
                if (entity != null)
                {
                    mCarPeopleInfo.setHintText(entity.userNickName, R.color.black_33);
                    mCarInfoEntity.setCarBindUser(entity);
                }
                break;
            case 2133:
                DptEntity dptEntity = IntentExtra.getCarDptEntity(data);
                // A result without a department is ignored; otherwise both the id and the name go
                // into the entity.
                if (dptEntity != null)
                {
                    mCarDpt.setHintText(dptEntity.dptName, R.color.black_33);
                    mCarInfoEntity.setDptId(dptEntity.dptId);
                    mCarInfoEntity.setDptName(dptEntity.dptName);
                }
                break;
        }
    }

    // =================================================================================================
    // Event
    // =================================================================================================

    public void onEventMainThread(BlockDialogEvent event)
    {
        // Null events are ignored. Otherwise isShow decides whether the blocking dialog is shown
        // or dismissed.
        if (event != null)
        {
            if (event.isShow())
            {
                mBlockDialog.show();
            }
            else
            {
                mBlockDialog.dismiss();
            }
        }
    }

    @Override
    protected void onBackBtnClick()
    {
        // Typed rows are saved before the entity is put into the result, and RESULT_OK is returned
        // on every exit, whether or not anything changed.
        saveInfo();
        Intent intent = new Intent();
        IntentExtra.setCarInfoEntity(intent, mCarInfoEntity);
        // setResult runs before the base handler, so the result is already set if that handler
        // finishes the activity.
        setResult(RESULT_OK, intent);
        super.onBackBtnClick();
    }

    /**
     * Copies the typed rows and photo paths into the entity. The picked and date rows were already
     * written when chosen.
     */
    private void saveInfo()
    {
        if (mCarInfoEntity != null)
        {
            mCarInfoEntity.setVin(mCarVin.getEditText());
            mCarInfoEntity.setEin(mCarMotorNo.getEditText());
            // Empty price text leaves the stored price unchanged instead of resetting it to zero.
            if (MyTextUtils.isNotEmpty(mCarBuyPrice.getEditText()))
            {
                mCarInfoEntity.setCarBuyPrice(Double.valueOf(mCarBuyPrice.getEditText()));
            }
            mCarInfoEntity.setOutput(mCarActualOutput.getEditText());
            mCarInfoEntity.setCarNumber(mCarNumber.getEditText());
            // Same rule for mileage: empty text keeps the existing value.
            if (MyTextUtils.isNotEmpty(mCarLastMaintainMile.getEditText()))
            {
                mCarInfoEntity.setLastRepairMile(Integer.valueOf(mCarLastMaintainMile.getEditText()));
            }
            mCarInfoEntity.setSafeCompany(mCarSafeCompany.getEditText());
            // The remark is trimmed, so text made only of spaces is stored as an empty string.
            mCarInfoEntity.setRemark(mCarRemark.getText().toString().trim());

            mCarInfoEntity.setCarHeadImg(photoCarHead.getPhotoPath());
            mCarInfoEntity.setCarEndImg(photoCarBack.getPhotoPath());
            mCarInfoEntity.setCarLeftImg(photoCarLeft.getPhotoPath());
            mCarInfoEntity.setCarRightImg(photoCarRight.getPhotoPath());
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Returning true consumes the back key so the default handling does not run.
        // onBackBtnClick supplies the result and exit instead.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBackBtnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
