/*
 * Shows a list of item maps in a RecyclerView, using one row layout for every item, chosen by
 * flag: "1" gives the group-buy row, "2" the discount row with a strip of remotely loaded icons,
 * and any other value the third row kind. For flag "1" the constructor starts a one-second Timer.
 * Its ticks run on the Activity's UI thread, count down the useTime and timeFlag entries it writes
 * into the caller's maps, and push the text into the date views that onBindViewHolder records by
 * position in timeViewList. Owners must call clear() to stop that timer.
 */
package com.lanlalor.interesttravel.ui.me.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses the raw adapter type, so onBindViewHolder casts each holder to the class that
 * onCreateViewHolder made for the same view type.
 */
public class SaleAdapter extends RecyclerView.Adapter {
    /**
     * Must be an Activity when flag is "1", because the timer casts it to post each tick with
     * runOnUiThread; it is also used for inflating rows, reading resources and loading images.
     */
    private Context context;
    /**
     * Fixed at construction; every row gets its view type from it, with "2" for discount rows and
     * any value other than "1" and "2" for the third kind.
     */
    private String flag;//1 拼团

    /**
     * Kept by reference, not copied. With flag "1" the timer adds and updates useTime
     * (milliseconds left) and timeFlag ("1" while counting, "0" once ended) in these maps, and
     * onBindViewHolder reads them back.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Date TextViews of type 1 holders, each at the position its holder shows (null where none).
     * On each tick, the timer writes item i's text into entry i.
     */
    private ArrayList<TextView> timeViewList;

    private GlideUtils glideUtils;

    /**
     * Read only by PintuanHolder's constructor, where "2" and "3" restyle the date line and the
     * action button.
     */
    private String pintuanType;

    /**
     * With flag "1" the timer starts here, before any row is bound, so early ticks may find
     * timeViewList empty and only update the maps.
     */
    public SaleAdapter(Context context, String flag, ArrayList<HashMap<String, String>> list, String pintuanType) {
        this.context = context;
        this.flag = flag;
        this.list = list;
        timeViewList = new ArrayList<>();
        glideUtils = new GlideUtils(context);

        this.pintuanType = pintuanType;
        if ("1".equals(flag)) {
            startTime();
        }
    }

    /**
     * Exists only when flag is "1"; clear() cancels it and nothing restarts it.
     */
    private Timer myTimer;

    /**
     * Fires at once and then every 1000 ms on the Timer's thread, but all the work is in a
     * Runnable posted to the UI thread, so the maps, timeViewList and TextViews are touched on the
     * same thread as onBindViewHolder.
     */
    private void startTime() {
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {    // UI thread
                    @Override
                    public void run() {
                        // Walks every item, bound or not, so rows that are off screen keep
                        // counting down.
                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, String> hashMap = list.get(i);

                            // First tick for an item: the milliseconds left come from endtime,
                            // read as seconds. With endtime ten seconds ahead, useTime starts at
                            // about 10000 and this same tick lowers it to 9000.
                            if ("".equals(Utils.getValue(hashMap.get("useTime")))) {
                                long now = System.currentTimeMillis();
                                long endTime = StringUtil.stringToLong(hashMap.get("endtime")) * 1000;
                                hashMap.put("useTime", String.valueOf(endTime - now));
                                hashMap.put("timeFlag", "1");
                            }
                            // A position may have no entry yet, or a null one after its view was
                            // reused, so each write below checks both the size and the entry.
                            int viewSize = timeViewList.size();
                            long useTime = StringUtil.stringToLong(hashMap.get("useTime"));
                            // Counts down by one tick. Once useTime is 1000 or less, including a
                            // negative start for an endtime already past, the item is left alone
                            // and its text changes no more.
                            if (useTime > 1000) {
                                long leftTime = useTime - 1000;
                                hashMap.put("useTime", String.valueOf(leftTime));
                                // The tick that brings useTime to 1000 or below shows the end once
                                // and sets timeFlag to "0". For example, 2000 becomes 1000 and the
                                // row reads 已结束; on the next tick, 1000 no longer passes the check
                                // above.
                                if (leftTime <= 1000 && "1".equals(hashMap.get("timeFlag"))) {
                                    hashMap.put("timeFlag", "0");
                                    if (viewSize > i && timeViewList.get(i) != null) {
                                        timeViewList.get(i).setText("已结束");
                                    }
                                } else {
                                    // Still running: the text is the formatted remaining time
                                    // followed by 后结束, for example formatTime(9000) on the first
                                    // tick of a ten-second countdown.
                                    hashMap.put("timeFlag", "1");
                                    if (viewSize > i && timeViewList.get(i) != null) {
                                        timeViewList.get(i).setText(Utils.formatTime(StringUtil.stringToLong(hashMap.get("useTime"))) + " 后结束");
                                    }
                                }
                            }

                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sale_pintuan, parent, false);
            return new PintuanHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_line, parent, false);
            return new DiscountHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sale1, parent, false);
            return new BuyOneGetOneHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> hashMap = list.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            PintuanHolder pintuanHolder = (PintuanHolder) holder;
            // Holders are recycled, so the dateTv leaves the entry of the row it showed before
            // and takes this position's entry.
            if (timeViewList.contains(pintuanHolder.dateTv)) {
                // Because a view is cleared from its old index before it is set at a new one, a
                // TextView sits at one index at most, and indexOf finds that one.
                timeViewList.set(timeViewList.indexOf(pintuanHolder.dateTv), null);
            }
            // Pads with nulls so that set(position) is in range; for example, a size of 3 and
            // position 5 adds nulls at indices 3 to 5, and then index 5 gets this view.
            while (timeViewList.size() <= position) {
                timeViewList.add(null);
            }
            timeViewList.set(position, pintuanHolder.dateTv);
            String img = hashMap.get("litpic");
            glideUtils.loadImage(img, pintuanHolder.img, R.mipmap.icon_default1);
            // shownum goes through stringToInt and back to text before it is formatted into
            // line_tag with satisfyscore; the other two row kinds pass recommendnum as it is.
            pintuanHolder.tagTv.setText(String.format(context.getResources().getString(R.string.line_tag), hashMap.get("satisfyscore"), String.valueOf(StringUtil.stringToInt(hashMap.get("shownum")))));
            pintuanHolder.titleTv.setText(hashMap.get("title"));
            int sellNum = StringUtil.stringToInt(hashMap.get("sellnum"));
            int limitNum = StringUtil.stringToInt(hashMap.get("limit_num"));
            // Percentage sold, using integer division: 7 sold of 20 gives 35, and 3 of 8 gives 37.
            // A limit of 0 shows 0 instead of dividing by zero.
            pintuanHolder.progressBar.setProgress(limitNum != 0 ? sellNum * 100 / limitNum : 0);
            pintuanHolder.joinCountTv.setText(sellNum + "/" + limitNum + "人");
            // Shows the current useTime right away, so a freshly bound row does not wait for the
            // next tick (before its first tick, from endtime as the timer reckons it). A countdown
            // at 1000 ms or less has ended, and the timer leaves it.
            long useTime = hashMap.containsKey("useTime") ? StringUtil.stringToLong(hashMap.get("useTime"))
                    : StringUtil.stringToLong(hashMap.get("endtime")) * 1000 - System.currentTimeMillis();
            pintuanHolder.dateTv.setText(useTime <= 1000 ? "已结束" : Utils.formatTime(useTime) + " 后结束");
            pintuanHolder.zhekouTv.setText(hashMap.get("discount") + "折");
            pintuanHolder.oldPriceTv.setText("¥" + Utils.getValue(hashMap.get("sellprice")));
            // Passes the price text and the t7 and t3 dimensions, truncated to whole pixels, to
            // Utils.setPriceFontSize.
            Utils.setPriceFontSize(pintuanHolder.newPriceTv, hashMap.get("price"), (int) context.getResources().getDimension(R.dimen.t7), (int) context.getResources().getDimension(R.dimen.t3));
        } else if (viewType == 2) {
            DiscountHolder mHolder = (DiscountHolder) holder;
            String img = hashMap.get("litpic");
            glideUtils.loadImage(img, mHolder.img, R.mipmap.icon_default1);
            mHolder.tagTv.setText(String.format(context.getResources().getString(R.string.line_tag), hashMap.get("satisfyscore"), hashMap.get("recommendnum")));
            mHolder.titleTv.setText(hashMap.get("title"));

            // Removes icons left from the last item this holder showed. The fresh list set as the
            // tag marks the current binding, so callbacks from earlier bindings, which hold
            // another list, add nothing.
            mHolder.tagImgLl.removeAllViews();
            ArrayList<HashMap<String, String>> iconList = new ArrayList<>();
            mHolder.tagImgLl.setTag(iconList);
            // Fills iconList from the icon_list text. Each entry's picurl is loaded as a bitmap
            // and appended when ready, so icons appear in the order their loads finish.
            DataUtils.parseList(hashMap.get("icon_list"), iconList);
            for (int i = 0; i < iconList.size(); i++) {
                Glide.with(context).asBitmap().load(iconList.get(i).get("picurl"))
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // A late icon of the item this holder showed before is dropped.
                                if (mHolder.tagImgLl.getTag() != iconList) {
                                    return;
                                }
                                // Scales each icon to a height of layout_dimen_45 and keeps its
                                // aspect ratio. A 60×30 bitmap with a 45 px target gives scale ≈
                                // 0.667 and width 90.
                                float scale = resource.getHeight() / context.getResources().getDimension(R.dimen.layout_dimen_45);
                                int width = (int) (resource.getWidth() / scale);
                                ImageView imageView = new ImageView(context);
                                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                                // Spaces the icons by layout_dimen_30 on the right, while each
                                // icon's height fills the strip.
                                linearLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.layout_dimen_30);
                                imageView.setLayoutParams(linearLayoutParams);
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setImageBitmap(resource);
                                mHolder.tagImgLl.addView(imageView);
                            }
                        });
            }

            mHolder.dateTv.setText(String.format(context.getResources().getString(R.string.line_date), Utils.getValue(hashMap.get("linedate"))));
            // Discount rows show linedate through line_date, storeprice as the struck-out old
            // price, and vip_price as the current price.
            mHolder.oldPriceTv.setText("¥" + Utils.getValue(hashMap.get("storeprice")));
            Utils.setPriceFontSize(mHolder.newPriceTv, hashMap.get("vip_price"), (int) context.getResources().getDimension(R.dimen.t7), (int) context.getResources().getDimension(R.dimen.t3));
        } else if (viewType == 3) {
            // Same as the discount row, but without the icon strip and with price instead of
            // vip_price; freeInstrTv and reserveTv are not set here.
            BuyOneGetOneHolder buyOneGetOneHolder = (BuyOneGetOneHolder) holder;
            String img = hashMap.get("litpic");
            glideUtils.loadImage(img, buyOneGetOneHolder.img, R.mipmap.icon_default1);
            buyOneGetOneHolder.tagTv.setText(String.format(context.getResources().getString(R.string.line_tag), hashMap.get("satisfyscore"), hashMap.get("recommendnum")));
            buyOneGetOneHolder.titleTv.setText(hashMap.get("title"));

            buyOneGetOneHolder.dateTv.setText(String.format(context.getResources().getString(R.string.line_date), Utils.getValue(hashMap.get("linedate"))));
            buyOneGetOneHolder.oldPriceTv.setText("¥" + Utils.getValue(hashMap.get("storeprice")));
            Utils.setPriceFontSize(buyOneGetOneHolder.newPriceTv, hashMap.get("price"), (int) context.getResources().getDimension(R.dimen.t7), (int) context.getResources().getDimension(R.dimen.t3));
        }

    }

    @Override
    public int getItemViewType(int position) {
        if ("1".equals(flag)) {
            return 1;
        } else if ("2".equals(flag)) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stops the countdown. The flag test is the same as the constructor's, so myTimer is always
     * set when it is cancelled; Timer.cancel lets a tick that is already running finish and
     * schedules no more.
     */
    public void clear() {
        if ("1".equals(flag)) {
            myTimer.cancel();
        }
    }

    /**
     * Inner rather than static, so its constructor can read the adapter's context and pintuanType.
     * The styling set here lasts for the holder's life, because onBindViewHolder does not change
     * it.
     */
    class PintuanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tag_tv)
        TextView tagTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.join_count_tv)
        TextView joinCountTv;
        @BindView(R.id.join_count_ll)
        LinearLayout joinCountLl;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.zhekou_tv)
        TextView zhekouTv;
        @BindView(R.id.old_price_tv)
        TextView oldPriceTv;
        @BindView(R.id.new_price_tv)
        TextView newPriceTv;
        @BindView(R.id.go_to_tv)
        TextView goToTv;

        public PintuanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, crossing
            // out the old price; the other two holders do the same.
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Types "2" and "3" put a red clock to the left of the date and color it c3. Type "2"
            // also hides goToTv, which still takes up space because INVISIBLE views are laid out.
            // Type "3" turns goToTv into a c5 button reading 立即拼团, and other types keep the
            // layout's look.
            if ("2".equals(pintuanType)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_time_red);
                // setCompoundDrawables draws nothing without bounds, so the bounds are first set
                // to the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dateTv.setCompoundDrawables(drawable, null, null, null);
                dateTv.setTextColor(ContextCompat.getColor(context, R.color.c3));
                goToTv.setVisibility(View.INVISIBLE);
            } else if ("3".equals(pintuanType)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_time_red);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dateTv.setCompoundDrawables(drawable, null, null, null);
                dateTv.setTextColor(ContextCompat.getColor(context, R.color.c3));

                goToTv.setBackgroundResource(R.color.c5);
                goToTv.setText("立即拼团");
            }
        }
    }

    /**
     * Holder for item_line rows; the tag on tagImgLl identifies the binding whose icon callbacks
     * may still add views.
     */
    class DiscountHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tag_tv)
        TextView tagTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.tag_img_ll)
        LinearLayout tagImgLl;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.old_price_tv)
        TextView oldPriceTv;
        @BindView(R.id.new_price_tv)
        TextView newPriceTv;
        @BindView(R.id.reserve_tv)
        TextView reserveTv;

        public DiscountHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Holder for item_sale1 rows, the kind used when flag is neither "1" nor "2".
     */
    class BuyOneGetOneHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tag_tv)
        TextView tagTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.free_instr_tv)
        TextView freeInstrTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.old_price_tv)
        TextView oldPriceTv;
        @BindView(R.id.new_price_tv)
        TextView newPriceTv;
        @BindView(R.id.reserve_tv)
        TextView reserveTv;

        public BuyOneGetOneHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
