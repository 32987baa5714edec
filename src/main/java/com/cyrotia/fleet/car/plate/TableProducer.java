/*
 * Builds TableLayouts of tappable province abbreviation cells, nine to a row, for the four lists
 * chosen by TableType. A tap on any cell reports its value through TableCallback, dismisses the
 * dialog if one is set, and unchecks the check box. These three are read at tap time, so the
 * setters can run after the tables exist, but setCheckBox must run before any tap. The full list
 * and the Q-Z list end with a double-width special cell that reports SPECIAL_PLATE.
 */
package com.cyrotia.fleet.car.plate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyrotia.fleet.R;

import java.util.Arrays;
import java.util.List;

public class TableProducer {

    private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private static String provNameListAll[] = new String[]{"川","鄂","甘","赣","贵","桂","黑", "沪","吉","冀","津","晋","京",
            "辽","鲁","蒙","闽","宁","青","琼","陕","苏","皖","湘","新","渝","豫", "粤","云","浙","藏"};
   public static String SPECIAL_PLATE = "特";
    private static String special = "特殊车牌";

    private static String nameListAToH[] = {"川", "鄂", "赣", "桂", "贵", "甘", "沪", "黑"};
    private static String nameListToP[] = {"京", "津", "冀", "晋", "吉", "苏", "辽", "鲁", "蒙", "闽", "宁"};
    private static String nameListQToZ[] = {"琼", "青", "陕", "皖", "湘", "新", "渝", "豫", "粤", "云", "浙", "藏"};



    /**
     * Cells per full row; because all columns are stretched and shrunk, the cells share the table
     * width.
     */
    private static int COLUMN = 9;

    private TableCallback callBack;
    EditCarPlateDialog mDialog;
    CheckBox mCheckBox;

    public void setCallBack(TableCallback callBack){
        this.callBack = callBack;
    }

    public void setDialog(EditCarPlateDialog dialog){
        mDialog = dialog;
    }

    public void setCheckBox(CheckBox checkBox){
        mCheckBox = checkBox;
    }

    public TableLayout makeOneTable(Activity activity, TableType type) {

        TableLayout table = new TableLayout(activity);
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MP, WC);
        table.setLayoutParams(layoutParams);

        switch (type){

            case ALL:
                addTableRow(table, provNameListAll);
                break;
            case AToH:
                addTableRow(table, nameListAToH);
                break;
            case IToP:
                addTableRow(table, nameListToP);
                break;
            case QToZ:
                addTableRow(table, nameListQToZ);
                break;
            default:
                break;
        }

        return table;
    }

    public void addTableRow(TableLayout tableLayout, final String nameList[]) {
        if ( tableLayout != null ) {

            Context context = tableLayout.getContext();
            int column = COLUMN;
            List<String> nameList_ = Arrays.asList(nameList);

            // For the full list of 31 names, rows = 3 full rows covering indexes 0 to 26 and mod =
            // 4 for a last row of 27 to 30; the A-H list of 8 gives no full row and one row of 8.
            final int size = nameList_.size();
            final int rows = size / column;
            final int mod = size % column;

            TableRow tempRow;

            for (int i = 0; i < rows; i++) {
                tempRow = new TableRow(context);
                // subList is a view over the array-backed list, so no names are copied; row i
                // covers indexes 9i to 9i+8.
                List<String> acutalNameList = nameList_.subList(column * i, column * (i + 1));
                addItemsToTableRow(context, tempRow, acutalNameList);
                tableLayout.addView(tempRow, new TableLayout.LayoutParams(MP, WC));
            }

            if ( mod != 0 ) {
                tempRow = new TableRow(context);
                List<String> acutalNameList = nameList_.subList(column * rows, size);
                addItemsToTableRow(context, tempRow, acutalNameList);

                // the full list and the Q-Z list end with the special plate entry
                if ( size == provNameListAll.length || size == nameListQToZ.length ) {

                    addItemsToTableRow(context, tempRow, special);



                }

                tableLayout.addView(tempRow, new TableLayout.LayoutParams(MP, WC));
            }




        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addItemsToTableRow(Context context, TableRow tableRow, final List<String> nameList) {
        if ( tableRow != null ) {
            final int size = nameList.size();

            TextView textView;
            View textView1;
           for ( int i = 0; i < size; i ++ ) {
               // Each cell inflates its own item with no parent, and the listener goes on the
               // inner TextView rather than on the inflated item.
               textView1 = View.inflate(context,R.layout.plate_select_item, null);
               textView = (TextView) textView1.findViewById(R.id.province_name);
               // Captured as a final local so the listener reports this cell's name after the loop
               // has moved on.
               final String string = nameList.get(i);
               textView.setText(nameList.get(i));
               textView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if(callBack != null){
                           callBack.setPlateProvince(string);
                       }
                       if(mDialog != null){
                           mDialog.dismiss();
                       }
                       // Called without a null check, so a tap before setCheckBox throws
                       // NullPointerException.
                       mCheckBox.setChecked(false);
                   }
               });

               tableRow.addView(textView1);


           }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addItemsToTableRow(Context context, TableRow tableRow, final String name) {
        if ( tableRow != null ) {

            TextView textView;
            View textView1;
                textView1 = View.inflate(context,R.layout.plate_select_item, null);
                textView = (TextView) textView1.findViewById(R.id.province_name);
                textView.setText(name);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callBack != null){
                            // The cell shows the longer special label but reports SPECIAL_PLATE to
                            // the callback.
                            callBack.setPlateProvince(SPECIAL_PLATE);
                        }
                        if(mDialog != null){
                            mDialog.dismiss();
                        }
                        mCheckBox.setChecked(false);
                    }
                });
                TableRow.LayoutParams tlp = new TableRow.LayoutParams();
                // Spanning two columns, the special cell makes the last row of the full list 6
                // columns wide (4 names + 2) and the last row of the Q-Z list 5 wide (3 + 2).
                tlp.span = 2;
                tableRow.addView(textView1, tlp);


        }
    }

    public static String getCarNumCityStr() {
        // Arrays.toString yields the bracketed form with comma-and-space separators, such as "[川,
        // 鄂, ..., 藏]" for all 31 names.
        String cityStr = Arrays.toString(provNameListAll);
        return cityStr;
    }

    /**
     * Receives the text of the tapped cell; the host sets it through setCallBack.
     */
    public interface TableCallback{
        public void setPlateProvince(String string);

    }

}
