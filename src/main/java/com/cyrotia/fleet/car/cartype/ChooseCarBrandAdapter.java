/*
 * List adapter for the brand chooser's flat rows; each entry's type decides whether it draws a
 * letter header or a brand row with a name and an icon. Construction also builds a map from each
 * header letter to its row position and hands it to the alphabetic bar, so picking a letter can
 * reach that header. The adapter reads the caller's list directly on each call rather than copying
 * it.
 */
package com.cyrotia.fleet.car.cartype;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.round.RoundedImageView;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.result.car.CarTypeEntity;
import com.cyrotia.fleet.widget.QuickAlphabeticBar;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 汽车品牌selector
 *
 */
public class ChooseCarBrandAdapter extends BaseAdapter {

    /**
     * The same list instance the activity passes in, so positions here are positions in that list.
     */
    private List<CarTypeEntity> mDatas;
    /**
     * Decoded once per adapter and set on every brand row as the placeholder before any icon
     * loads.
     */
    private Bitmap itemDefualtBm;
    private LayoutInflater mInflater;
    DisplayImageOptions sLoadImageOptions;

    public ChooseCarBrandAdapter(Context context, List<CarTypeEntity> datas, QuickAlphabeticBar _alphaBar) {
        init(context, datas, _alphaBar);
    }


    private void init(Context context, List<CarTypeEntity> _datas,
                      final QuickAlphabeticBar _alphaBar) {
        mDatas = _datas;
        // 设置alphaIndexer数据.通过它找到字母的位置
        if (mDatas != null && !mDatas.isEmpty()) {
            LinkedHashMap<String, Integer> alphaIndexer = new LinkedHashMap<String, Integer>();
            for(int i=0; i< mDatas.size(); i++){
                CarTypeEntity entity = mDatas.get(i);
                // 101 表示字母标题行
                if(entity.getType()==101){
                    String letterString = entity.getName();
                    // Keeps only the first position for each letter and leaves out "#". For
                    // example, rows [header A at 0, Audi at 1, header C at 2] give the ordered map
                    // {A=0, C=2}.
                    if (!alphaIndexer.containsKey(letterString) && !"#".equals(letterString)) {
                        alphaIndexer.put(letterString, i);
                    }
                }
            }
            _alphaBar.setAlphaIndexer(alphaIndexer);
        }
        itemDefualtBm = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bg_load_default_radius_120);
        mInflater = LayoutInflater.from(context);
        if (sLoadImageOptions == null) {
            // Icons are cached in memory and on disc and stretched to fit the view; an empty URI
            // or a failed load shows the drawables set below.
            sLoadImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .resetViewBeforeLoading(false)
                    .showImageForEmptyUri(R.drawable.bg_load_default_radius_120)
                    .showImageOnFail(R.drawable.bg_load_failed_with_radius)
                    .build();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CarTypeEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's own type code, which getView compares against 101 to choose the
        // header layout.
        return mDatas.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a fresh row and fills it, so the holders
        // stay local to this call.
        View view = null;
        CarTypeEntity item = getItem(position);
        if (getItemViewType(position) == 101) {
            view = mInflater.inflate(R.layout.car_type_choose_brand_header, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder();
            holder.brandScTv = (TextView) view.findViewById(R.id.car_brand_choose_header_tv);
            item = getItem(position);
            String sectionName = item.getName();
            holder.brandScTv.setText(sectionName);
        } else {
            view = mInflater.inflate(R.layout.car_type_choose_brand_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.mLayout = (LinearLayout) view.findViewById(R.id.data_layout);
            holder.brandImgV = (RoundedImageView) view.findViewById(R.id.car_brand_choose_item_image_v);
            holder.brandNameTv = (TextView) view.findViewById(R.id.car_brand_choose_item_name_tv);
            holder.lineView = (View) view.findViewById(R.id.car_brand_choose_item_line);
            item = getItem(position);
            if (item != null) {
                /** 设置名字 */
                String brandName = item.getName();
                if (MyTextUtils.isNotEmpty(brandName)) {
                    holder.brandNameTv.setText(brandName);
                } else {
                    holder.brandNameTv.setText("");
                }
                /** 设置图片 */
                String brandCarPath = item.getIcon();
                // The placeholder is set first, so a brand with no icon path keeps it, and a brand
                // with a path shows it until the loader replaces it.
                holder.brandImgV.setImageBitmap(itemDefualtBm);
                if (MyTextUtils.isNotEmpty(brandCarPath)) {
                    ImageLoader.getInstance().displayImage(brandCarPath, holder.brandImgV, sLoadImageOptions);
                }
            }
        }
        return view;
    }

    protected class ViewHolder {
        public LinearLayout mLayout;
        public RoundedImageView brandImgV;
        public TextView brandNameTv;
        public View lineView;
    }

    protected class HeaderViewHolder {
        // 字母标题
        public TextView brandScTv;
    }
}
