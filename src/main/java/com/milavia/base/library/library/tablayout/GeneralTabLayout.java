/*
 * Builds a tab strip on MagicIndicator's CommonNavigator. It turns a list of tab beans into title
 * views plus an underline or background indicator, styled from XML attributes. The constructor
 * reads every style value into fields once. The first setData call creates one anonymous adapter;
 * each time the navigator asks, it picks a title factory by mTitleMode and an indicator factory by
 * mIndicatorMode, reading the shared mDatas list by index. A tab click notifies the listener, then
 * moves the selection through a bound ViewPager or by driving this indicator's page callbacks
 * directly.
 */
package com.milavia.base.library.library.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.milavia.base.library.R;
import com.milavia.base.library.library.imageloader.ImageLoader;
import com.milavia.base.library.library.tablayout.abs.AbsGeneralNavigatorAdapter;
import com.milavia.base.library.library.tablayout.abs.AbsPagerIndicator;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemImageBean;
import com.milavia.base.library.library.tablayout.bean.ItemSubTextBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextIconBean;
import com.milavia.tablayout.MagicIndicator;
import com.milavia.tablayout.ViewPagerHelper;
import com.milavia.tablayout.buildins.UIUtil;
import com.milavia.tablayout.buildins.commonnavigator.CommonNavigator;
import com.milavia.tablayout.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.milavia.tablayout.buildins.commonnavigator.abs.IPagerIndicator;
import com.milavia.tablayout.buildins.commonnavigator.abs.IPagerTitleView;
import com.milavia.tablayout.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.milavia.tablayout.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.milavia.tablayout.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.milavia.tablayout.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.milavia.tablayout.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.milavia.tablayout.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:辅助TabLayout
 */
public class GeneralTabLayout extends MagicIndicator {

    /**
     * Icon placement for ITEM_MODE_ICON_TEXT. It chooses which layout is inflated and which
     * padding side of the text receives mTextIconPadding.
     */
    public static final int TEXT_ICON_LEFT = 0;
    public static final int TEXT_ICON_RIGHT = 1;
    public static final int TEXT_ICON_TOP = 2;
    public static final int TEXT_ICON_BOTTOM = 3;

    /**
     * Values for mTitleMode, dispatched in the adapter's getTitleView; any other value makes it
     * return null for every tab.
     */
    public static final int ITEM_MODE_NORMAL = 0;
    public static final int ITEM_MODE_ZOOM = 1;
    public static final int ITEM_MODE_CLIP = 2;
    public static final int ITEM_MODE_IMAGE_TEXT = 3;
    public static final int ITEM_MODE_ICON_TEXT = 4;
    public static final int ITEM_MODE_SUB_TEXT = 5;

    /**
     * Values for mIndicatorMode, dispatched in the adapter's getIndicator. The value 3 is not
     * listed here, so setting it falls to the default branch and returns the indicator given
     * through setIndicator.
     */
    public static final int INDICATOR_MODE_MATCH_EDGE = 0;
    public static final int INDICATOR_MODE_WAP_CONTENT = 1;
    public static final int INDICATOR_MODE_EXACLY = 2;
    public static final int INDICATOR_MODE_NORMAL = 4;
    public static final int INDICATOR_MODE_WRAP_PAGER = 5;
    /**
     * One of the ITEM_MODE_* values. It is read each time a title view is created, so changing it
     * affects only titles built afterwards.
     */
    private int mTitleMode;

    /**
     * 为tab设置标题选择的激活颜色
     */
    private int mTitleCheckedColor;

    /**
     * 为tab设置标题默认颜色
     */
    private int mTitleDefaultColor;

    /**
     * 为tab设置标题默认大小
     */
    private float mTitleDefaultTextSize;

    /**
     * 是否显示分割线
     */
    private boolean isShowDividers;

    /**
     * 分割线的可绘制对象
     */
    private Drawable mDrvidersDrawable;

    /**
     * 分割线的padding
     */
    private int mDividersPadding;

    /**
     * 是否每一个itemmenu占满一个tabLayout
     */
    private boolean mAdjustMode;

    /**
     * 大于1表示放大，小于1表示缩小，默认为1
     */
    private float mEnlarge;

    /**
     * One of the TEXT_ICON_* values; createTabItemIconText requires it to be one of those four.
     */
    private int mTextIconMode;
    /**
     * Pixel gap applied as text padding on the side matching mTextIconMode.
     */
    private int mTextIconPadding;
    /**
     * Pixel size forced onto the icon view; 0 keeps whatever size the inflated layout declares.
     */
    private int mTextIconWidth;
    private int mTextIconHeight;

    /**
     * One of the INDICATOR_MODE_* values, read when the navigator requests its indicator.
     */
    private int mIndicatorMode;
    /**
     * Custom indicator returned only for mode values outside the known INDICATOR_MODE_* constants.
     */
    private AbsPagerIndicator mIndicator;
    private float mIndicatorVerticalPadding;
    private float mIndicatorHorizontalPadding;
    private float mIndicatorLineHeight;
    private float mIndicatorLineWidth;
    private float mIndicatorLineOffsetX;
    private float mIndicatorLineOffsetY;
    private float mIndicatorLineRoundRadius;
    private int mIndicatorColor;

    private ViewGroup mScollView;
    private ViewPager mViewPager;

    /**
     * Tab beans read by position from both the adapter count and every create method. setData
     * replaces its contents in place once the adapter exists, so the adapter always sees the
     * latest list.
     */
    private List<BaseTabItemBean> mDatas = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private CommonNavigator mCommonNavigator;
    /**
     * @desc:TabItem点击事件
     */
    private TabLayoutItemOnClickListenr mListener;

    public GeneralTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Style attributes are parsed in init only after the superclass constructor, so the fields
     * hold XML values before any setData call.
     */
    public GeneralTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * @desc:初始化控件
     */
    private void init(Context context, AttributeSet attrs) {
        // The navigator is created before attributes are read and is reused for the lifetime of
        // the view. setData and setAdapter both attach it.
        mCommonNavigator = new CommonNavigator(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GeneralTabLayout);
        try {

            // Defaults: normal titles and an exact-width line indicator when the XML gives no
            // mode.
            mTitleMode = array.getInt(R.styleable.GeneralTabLayout_tabLayout_item_mode, ITEM_MODE_NORMAL);
            mIndicatorMode = array.getInt(R.styleable.GeneralTabLayout_tabLayout_indicator_mode, INDICATOR_MODE_EXACLY);
            mIndicatorColor = array.getColor(R.styleable.GeneralTabLayout_tabLayout_indicator_color, Color.BLACK);
            // Dimension defaults are converted from dp via UIUtil, so they scale with screen
            // density. For example, 11dp at density 2.0 gives 22px.
            mIndicatorLineOffsetX = array.getDimension(R.styleable.GeneralTabLayout_tabLayout_indicator_offsetX, UIUtil.dip2px(context, 11));
            // This default of 4 is a raw pixel value, not passed through dip2px like its
            // neighbours.
            mIndicatorLineOffsetY = array.getDimension(R.styleable.GeneralTabLayout_tabLayout_indicator_offsetY, 4);
            mIndicatorLineRoundRadius = array.getDimension(R.styleable.GeneralTabLayout_tabLayout_indicator_roundRadius, UIUtil.dip2px(context, 2.5));

            mTitleDefaultColor = array.getColor(R.styleable.GeneralTabLayout_tabLayout_item_text_normal_color, Color.BLACK);
            mTitleCheckedColor = array.getColor(R.styleable.GeneralTabLayout_tabLayout_item_text_checked_color, Color.BLACK);
            // getDimensionPixelSize yields whole pixels, and the value is later applied with
            // COMPLEX_UNIT_PX. The default is 16sp converted to pixels, so it follows the user's
            // font scale.
            mTitleDefaultTextSize = array.getDimensionPixelSize(R.styleable.GeneralTabLayout_tabLayout_item_text_normal_size, (int) UIUtil.sp2px(context, 16));

            //分割线样式
            isShowDividers = array.getBoolean(R.styleable.GeneralTabLayout_tabLayout_is_show_dividers, false);
            // Padding is passed to LinearLayout.setDividerPadding, which insets the divider at
            // both ends.
            mDividersPadding = array.getDimensionPixelSize(R.styleable.GeneralTabLayout_tabLayout_dividers_padding, UIUtil.dip2px(context, 15));
            mDrvidersDrawable = array.getDrawable(R.styleable.GeneralTabLayout_tabLayout_dividers_drawable);

            //每一个item是否占满一个
            mAdjustMode = array.getBoolean(R.styleable.GeneralTabLayout_tabLayout_is_adjust, true);
            //放大
            mEnlarge = array.getFloat(R.styleable.GeneralTabLayout_tabLayout_enlarge, 1.0f);

            mIndicatorVerticalPadding = array.getDimension(R.styleable.GeneralTabLayout_tabLayout_indicator_verticalPadding, UIUtil.dip2px(context, 6));
            mIndicatorHorizontalPadding = array.getDimension(R.styleable.GeneralTabLayout_tabLayout_indicator_horizontalPadding, UIUtil.dip2px(context, 10));

            mIndicatorLineHeight = array.getDimension(R.styleable.GeneralTabLayout_tabLayout_indicator_line_height, UIUtil.dip2px(context, 5));
            mIndicatorLineWidth = array.getDimension(R.styleable.GeneralTabLayout_tabLayout_indicator_lineWidth, UIUtil.dip2px(context, 10));

            // A fallback drawable is loaded only when dividers are enabled and no drawable
            // attribute was given. With dividers off, a missing drawable stays null.
            if (mDrvidersDrawable == null && isShowDividers) {
                //给予默认分割线样式
                mDrvidersDrawable = ContextCompat.getDrawable(getContext(), R.drawable.resource_tablayout_item_simple_splitter);
            }

            // Icon width and height default to 0, which later means "keep the layout's own size".
            mTextIconMode = array.getInt(R.styleable.GeneralTabLayout_tabLayout_text_icon_mode, TEXT_ICON_LEFT);
            mTextIconPadding = array.getDimensionPixelSize(R.styleable.GeneralTabLayout_tabLayout_text_icon_padding, 0);
            mTextIconWidth = array.getDimensionPixelSize(R.styleable.GeneralTabLayout_tabLayout_text_icon_width, 0);
            mTextIconHeight = array.getDimensionPixelSize(R.styleable.GeneralTabLayout_tabLayout_text_icon_height, 0);
        } catch (Exception e) {
            // A failure while reading only logs. Fields not yet assigned keep Java defaults, e.g.
            // mEnlarge would be 0 and make zoomed titles scale to zero.
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled in finally so it is released even when reading throws.
            array.recycle();
        }
    }

    /**
     * @desc:设置数据展示到UI上
     */
    public void setData(List<BaseTabItemBean> datas) {
        // A null list is ignored and leaves current tabs unchanged. An empty list is accepted and
        // yields zero tabs.
        if (datas == null) {
            return;
        }

        // The first call builds the adapter and attaches the navigator; later calls only swap data
        // and notify. If setAdapter was called first, mAdapter is already set, so this branch is
        // skipped and the external adapter is just notified.
        if (mAdapter == null) {
            mDatas = new ArrayList<>();
            mAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The count follows mDatas at the time of the query, so notifyDataSetChanged
                    // picks up replaced contents.
                    return mDatas == null ? 0 : mDatas.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    // The mode is read per call rather than captured at creation, so setTitleMode
                    // before a later setData changes how the rebuilt tabs look.
                    switch (mTitleMode) {
                        case ITEM_MODE_NORMAL:
                            return createTabItemNormal(context, index);
                        case ITEM_MODE_ZOOM:
                            return createTabItemZoom(context, index);
                        case ITEM_MODE_CLIP:
                            return createTabItemClip(context, index);
                        case ITEM_MODE_IMAGE_TEXT:
                            return createTabItemImageText(context, index);
                        case ITEM_MODE_ICON_TEXT:
                            return createTabItemIconText(context, index);
                        case ITEM_MODE_SUB_TEXT:
                            return createTabSubTitleZoom(context, index);
                        default:
                            return null;
                    }
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    switch (mIndicatorMode) {
                        case INDICATOR_MODE_EXACLY:
                            return createIndicatorExactly(context);
                        case INDICATOR_MODE_WAP_CONTENT:
                            return createIndicatorWapContent(context);
                        case INDICATOR_MODE_MATCH_EDGE:
                            return createIndicatorMatchEdge(context);
                        case INDICATOR_MODE_WRAP_PAGER:
                            return createIndicatorWrapPager(context);
                        // NORMAL yields no indicator object at all.
                        case INDICATOR_MODE_NORMAL:
                            return null;
                        default:
                            // Unknown mode values fall back to the indicator supplied through
                            // setIndicator, which may be null if none was given.
                            return mIndicator;
                    }
                }
            };
            // Data is filled before setAdapter so the navigator sees the full count when it first
            // lays out titles.
            mDatas.addAll(datas);
            mCommonNavigator.setAdapter(mAdapter);
            // Adjust mode is applied only here on the first setData; calls to change mAdjustMode
            // afterwards have no path to the navigator.
            mCommonNavigator.setAdjustMode(mAdjustMode);
            setNavigator(mCommonNavigator);

            // Dividers are configured only on the first setData. Calling setShowDividers,
            // setDividersPadding or setDrvidersDrawable later does not reach the title container.
            if (isShowDividers) {
                LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator
                titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                titleContainer.setDividerPadding(mDividersPadding);
                titleContainer.setDividerDrawable(mDrvidersDrawable);
            }
        } else {
            // Clear and addAll keep the same list instance the adapter reads, instead of replacing
            // the reference.
            mDatas.clear();
            mDatas.addAll(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @desc:创建普通item
     */
    private IPagerTitleView createTabItemNormal(Context context, int index) {
        SimplePagerTitleView titleView = null;
        // The index comes from the navigator and stays below getCount. A bean that is not an
        // ItemTextBean yields a null title view.
        final BaseTabItemBean item = mDatas.get(index);
        if (item != null && item instanceof ItemTextBean) {
            titleView = new SimplePagerTitleView(context);
            titleView.setText(((ItemTextBean) item).text);
            titleView.setNormalColor(mTitleDefaultColor);
            titleView.setSelectedColor(mTitleCheckedColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleDefaultTextSize);
            // The lambda captures this tab's index, so a click always selects the tab the view was
            // built for.
            titleView.setOnClickListener(v -> itemOnClick(index));
        }
        return titleView;
    }


    /**
     * @desc:创建带有缩放的item
     */
    private IPagerTitleView createTabItemZoom(Context context, int index) {
        SimplePagerTitleView titleView = null;
        final BaseTabItemBean item = mDatas.get(index);
        if (item != null && item instanceof ItemTextBean) {
            // Sets the navigator's scroll pivot to 0.8 each time a zoom tab is built; the value is
            // shared by all tabs.
            mCommonNavigator.setScrollPivotX(0.8f);
            titleView = new ScaleTransitionPagerTitleView(context);
            ((ScaleTransitionPagerTitleView) titleView).setEnlarge(mEnlarge);
            titleView.setText(((ItemTextBean) item).text);
            titleView.setNormalColor(mTitleDefaultColor);
            titleView.setSelectedColor(mTitleCheckedColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleDefaultTextSize);
            titleView.setOnClickListener(v -> itemOnClick(index));
        }
        return titleView;
    }

    /**
     * @desc:创建带有缩放的子标题item
     */
    private IPagerTitleView createTabSubTitleZoom(Context context, int index) {
        // Same flow as the zoom title, but for ItemSubTextBean: main title and subtitle are set
        // separately, and other bean types produce null.
        SimplePagerSubTitleView titleView = null;
        final BaseTabItemBean item = mDatas.get(index);
        if (item != null && item instanceof ItemSubTextBean) {
            mCommonNavigator.setScrollPivotX(0.8f);
            titleView = new SimplePagerSubTitleView(context);
            ItemSubTextBean subTextItem = ((ItemSubTextBean) item);
            titleView.setTitle(subTextItem.text);
            titleView.setSubTitle(subTextItem.subTitle);
            titleView.setNormalColor(mTitleDefaultColor);
            titleView.setSelectedColor(mTitleCheckedColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleDefaultTextSize);
            titleView.setOnClickListener(v -> itemOnClick(index));
        }
        return titleView;
    }

    /**
     * @desc:创建镂空的item
     */
    private IPagerTitleView createTabItemClip(Context context, int index) {
        ClipPagerTitleView titleView = null;
        final BaseTabItemBean item = mDatas.get(index);
        if (item != null && item instanceof ItemTextBean) {
            titleView = new ClipPagerTitleView(context);
            titleView.setText(((ItemTextBean) item).text);
            // Clip titles use the default color for the base text and the checked color for the
            // clipped (selected) part. No text size is set, so the view keeps its own default.
            titleView.setTextColor(mTitleDefaultColor);
            titleView.setClipColor(mTitleCheckedColor);
            titleView.setOnClickListener(v -> itemOnClick(index));
        }
        return titleView;
    }

    /**
     * @desc:创建图片加文字的item
     */
    private IPagerTitleView createTabItemImageText(Context context, int index) {
        // A container is always returned. Text beans get the text layout, image beans get the
        // image layout, and the selection listener later swaps color or image.
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        TextView titleText = null;
        ImageView titleImage = null;
        final BaseTabItemBean item = mDatas.get(index);

        View customLayout = null;
        if (item != null && item instanceof ItemTextBean) {
            customLayout = LayoutInflater.from(context).inflate(R.layout.tablayout_pager_title_text_layout, null);
            titleText = customLayout.findViewById(R.id.tablayout_text);
            titleText.setText(((ItemTextBean) item).text);
        } else if (item != null && item instanceof ItemImageBean) {
            customLayout = LayoutInflater.from(context).inflate(R.layout.tablayout_pager_title_image_layout, null);
            titleImage = customLayout.findViewById(R.id.tablayout_image);
            ItemImageBean imageItem = ((ItemImageBean) item);
            // The cast requires the image layout's root to be a ConstraintLayout. A bean width or
            // height of 0 keeps the size declared in the layout.
            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) titleImage.getLayoutParams();
            if (imageItem.width != 0) {
                imageParams.width = imageItem.width;
            }
            if (imageItem.height != 0) {
                imageParams.height = imageItem.height;
            }
            // The image starts with the selected URL; onSelected and onDeselected then switch
            // between the selected and normal URLs as the page changes.
            ImageLoader.load(context, imageItem.imgUrlSeleted, titleImage);
        }

        titleView.setContentView(customLayout);
        tabItemImageTextPageTitleChange(context, titleView, item, titleText, titleImage);
        titleView.setOnClickListener(v -> itemOnClick(index));

        return titleView;
    }

    /**
     * Attaches selection and scroll callbacks keyed on bean.type. Type 0 uses titleText and type 1
     * uses titleImage, so the type must match the layout chosen in createTabItemImageText, or the
     * view used is null.
     */
    private void tabItemImageTextPageTitleChange(Context context, CommonPagerTitleView titleView, BaseTabItemBean bean, TextView titleText, ImageView titleImage) {
        // type 0: text item, type 1: image item
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int tabNumber) {
                if (bean.type == 0) {
                    titleText.setTextColor(mTitleCheckedColor);
                } else if (bean.type == 1) {
                    ImageLoader.load(context, ((ItemImageBean) bean).imgUrlSeleted, titleImage);
                }
            }

            @Override
            public void onDeselected(int index, int tabNumber) {
                if (bean.type == 0) {
                    titleText.setTextColor(mTitleDefaultColor);
                } else if (bean.type == 1) {
                    ImageLoader.load(context, ((ItemImageBean) bean).imgUrlNormal, titleImage);
                }
            }

            @Override
            public void onLeave(int index, int tabNumber, float leavePercent, boolean c) {
                if (bean.type == 0) {
                    // The scale eases linearly from mEnlarge down to 0.8 as the tab is left. With
                    // mEnlarge 1.2 and leavePercent 0.5: 1.2 + (0.8 − 1.2) × 0.5 = 1.0.
                    titleText.setScaleX(mEnlarge + (0.8f - mEnlarge) * leavePercent);
                    titleText.setScaleY(mEnlarge + (0.8f - mEnlarge) * leavePercent);
                } else if (bean.type == 1) {
                    titleImage.setScaleX(mEnlarge + (0.8f - mEnlarge) * leavePercent);
                    titleImage.setScaleY(mEnlarge + (0.8f - mEnlarge) * leavePercent);
                }
            }

            @Override
            public void onEnter(int index, int tabNumber, float enterPercent, boolean c) {
                if (bean.type == 0) {
                    // The mirror of onLeave: scale grows from 0.8 to mEnlarge. With mEnlarge 1.2
                    // and enterPercent 0.5: 0.8 + 0.4 × 0.5 = 1.0, so both tabs meet at the same
                    // midpoint scale.
                    titleText.setScaleX(0.8f + (mEnlarge - 0.8f) * enterPercent);
                    titleText.setScaleY(0.8f + (mEnlarge - 0.8f) * enterPercent);
                } else if (bean.type == 1) {
                    titleImage.setScaleX(0.8f + (mEnlarge - 0.8f) * enterPercent);
                    titleImage.setScaleY(0.8f + (mEnlarge - 0.8f) * enterPercent);
                }
            }
        });
    }

    /**
     * @desc:创建图文的item
     */
    private IPagerTitleView createTabItemIconText(Context context, int index) {
        // Beans other than ItemTextIconBean get an empty container with no content, listener or
        // click handler.
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        TextView titleText = null;
        ImageView titleImage = null;
        View customLayout = null;
        final BaseTabItemBean item = mDatas.get(index);

        if (item != null && item instanceof ItemTextIconBean) {
            ItemTextIconBean imageItem = ((ItemTextIconBean) item);

            // The four values feed setPadding as left, top, right, bottom. Only the side matching
            // mTextIconMode gets mTextIconPadding. For example, TEXT_ICON_TOP with 8px gives
            // padding (0, 8, 0, 0).
            int px1 = 0, px2 = 0, px3 = 0, px4 = 0;
            // mTextIconMode has to be one of the TEXT_ICON_* values (the attribute defaults to
            // TEXT_ICON_LEFT). Any other value leaves customLayout null before findViewById.
            if (mTextIconMode == TEXT_ICON_LEFT) {
                px1 = mTextIconPadding;
                customLayout = LayoutInflater.from(context).inflate(R.layout.tablayout_pager_title_textimage_frontimage_layout, null);
            } else if (mTextIconMode == TEXT_ICON_RIGHT) {
                px3 = mTextIconPadding;
                customLayout = LayoutInflater.from(context).inflate(R.layout.tablayout_pager_title_textimage_afterimage_layout, null);
            } else if (mTextIconMode == TEXT_ICON_TOP) {
                px2 = mTextIconPadding;
                customLayout = LayoutInflater.from(context).inflate(R.layout.tablayout_pager_title_textimage_topimage_layout, null);
            } else if (mTextIconMode == TEXT_ICON_BOTTOM) {
                px4 = mTextIconPadding;
                customLayout = LayoutInflater.from(context).inflate(R.layout.tablayout_pager_title_textimage_bottomimage_layout, null);
            }

            titleText = customLayout.findViewById(R.id.tablayout_textimage_text);
            titleImage = customLayout.findViewById(R.id.tablayout_textimage_image);

            titleText.setText(imageItem.text);
            titleText.setPadding(px1, px2, px3, px4);
            // The cast requires the icon's parent in all four layouts to be a LinearLayout.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) titleImage.getLayoutParams();
            if (mTextIconWidth != 0) {
                imageParams.width = mTextIconWidth;
            }
            if (mTextIconHeight != 0) {
                imageParams.height = mTextIconHeight;
            }

            titleView.setContentView(customLayout);
            // The listener also receives the whole layout, so zooming scales text and icon
            // together rather than each view separately.
            tabItemTextIconPageTitleChange(context, titleView, imageItem, titleText, titleImage, customLayout);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClick(index);
                }
            });
        }

        return titleView;
    }


    /**
     * Selection swaps both text color and icon URL. onLeave and onEnter scale the whole custom
     * layout between mEnlarge and 0.8 with the same linear formulas as the image-text tabs.
     */
    private void tabItemTextIconPageTitleChange(Context context, CommonPagerTitleView titleView, ItemTextIconBean item, TextView titleText, ImageView titleImage, View customLayout) {
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int tabNumber) {
                titleText.setTextColor(mTitleCheckedColor);
                ImageLoader.load(context, item.imgUrlSeleted, titleImage);
            }

            @Override
            public void onDeselected(int index, int tabNumber) {
                titleText.setTextColor(mTitleDefaultColor);
                ImageLoader.load(context, item.imgUrlNormal, titleImage);
            }

            @Override
            public void onLeave(int index, int tabNumber, float leavePercent, boolean c) {
                customLayout.setScaleX(mEnlarge + (0.8f - mEnlarge) * leavePercent);
                customLayout.setScaleY(mEnlarge + (0.8f - mEnlarge) * leavePercent);
            }

            @Override
            public void onEnter(int index, int tabNumber, float enterPercent, boolean c) {
                customLayout.setScaleX(0.8f + (mEnlarge - 0.8f) * enterPercent);
                customLayout.setScaleY(0.8f + (mEnlarge - 0.8f) * enterPercent);
            }
        });
    }

    /**
     * @desc:直线
     */
    private IPagerIndicator createIndicatorExactly(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Mode 2 matches INDICATOR_MODE_EXACLY's value. The line uses the fixed
        // mIndicatorLineWidth, with accelerate/decelerate interpolators easing its start and end
        // edges.
        indicator.setMode(2);
        indicator.setRoundRadius(mIndicatorLineRoundRadius); //线两边圆角
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(mIndicatorColor);

        indicator.setLineHeight(mIndicatorLineHeight);
        indicator.setXOffset(mIndicatorLineOffsetX);
        indicator.setLineWidth(mIndicatorLineWidth);
        return indicator;
    }

    /**
     * @desc:直线(wrapContent)
     */
    private IPagerIndicator createIndicatorWapContent(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Mode 1 matches INDICATOR_MODE_WAP_CONTENT's value. No interpolators are set, so the
        // indicator's own defaults apply.
        indicator.setMode(1);
        indicator.setColors(mIndicatorColor);

        indicator.setLineHeight(mIndicatorLineHeight);
        indicator.setLineWidth(mIndicatorLineWidth);

        indicator.setXOffset(mIndicatorLineOffsetX);
        indicator.setRoundRadius(mIndicatorLineRoundRadius); //线两边圆角

        return indicator;
    }

    /**
     * @desc:直线
     */
    public IPagerIndicator createIndicatorMatchEdge(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // A fixed 39dp vertical offset is applied. No mode is set, so the indicator keeps its
        // default mode.
        indicator.setYOffset(UIUtil.dip2px(context, 39));
        indicator.setLineHeight(UIUtil.dip2px(context, 1));
        indicator.setColors(mIndicatorColor);

        // This call runs after the 1dp setLineHeight above, so mIndicatorLineHeight is the height
        // that takes effect.
        indicator.setLineHeight(mIndicatorLineHeight);
        indicator.setLineWidth(mIndicatorLineWidth);

        return indicator;
    }

    /**
     * @desc:矩形
     */
    public IPagerIndicator createIndicatorWrapPager(Context context) {
        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
        indicator.setFillColor(mIndicatorColor);
        // Float paddings from attributes are truncated to whole pixels; e.g. 12.7px becomes 12.
        indicator.setVerticalPadding((int) mIndicatorVerticalPadding);
        indicator.setHorizontalPadding((int) mIndicatorHorizontalPadding);
        return indicator;
    }

    /**
     * @desc:提供给外界设置Item样式
     */
    public void setAdapter(AbsGeneralNavigatorAdapter adapter) {
        // Replaces the adapter and attaches the navigator. Because mAdapter is now non-null, a
        // later setData only refills mDatas and notifies this adapter, and the divider setup in
        // setData is skipped.
        mAdapter = adapter;
        mCommonNavigator.setAdapter(mAdapter);
        setNavigator(mCommonNavigator);
    }

    /**
     * @desc:提供给外界设置标题下方的指示器
     */
    public void setIndicator(AbsPagerIndicator indicator) {
        // Only stored. It is returned by getIndicator only when mIndicatorMode is outside the
        // known constants, and only when the navigator next requests an indicator.
        mIndicator = indicator;
    }

    /**
     * @desc: 绑定ViewPager，同时绑定TabLayout
     */
    public void bindViewPager(ViewPager viewPager) {
        // Keeping the pager lets setViewPagerIndex select tabs through it. ViewPagerHelper.bind
        // forwards the pager's page events to this indicator.
        mViewPager = viewPager;
        ViewPagerHelper.bind(this, viewPager);
    }

    /**
     * @desc: 绑定ScollView，同时绑定TabLayout
     */
    public void bindScrollView(ViewGroup scollView) {
        // Any ViewGroup is stored, but only a RecyclerView gets a scroll listener attached.
        this.mScollView = scollView;

        if (mScollView instanceof RecyclerView) {
            initRecyclerviewScollEvent();
        }
    }

    /**
     * @desc:RecyclerView滚动事件
     */
    private void initRecyclerviewScollEvent() {
        // Each call adds another listener to the same RecyclerView. Its callbacks only call the
        // superclass methods.
        RecyclerView recyclerview = (RecyclerView) mScollView;
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * @desc:手动去设置ViewPager具体哪一项是选中状态
     */
    public void setViewPagerIndex(int erverPosition) {
        // With a bound pager, setCurrentItem drives selection, and the bound page events update
        // this indicator. Without one, onPageSelected followed by onPageScrolled with zero offset
        // moves the indicator straight to the position without animation.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(erverPosition);
        } else {
            onPageSelected(erverPosition);
            onPageScrolled(erverPosition, 0, 0);
        }
    }

    //item点击事件
    private void itemOnClick(int index) {
        // The listener is told before the selection changes, so at that moment the pager or
        // indicator still shows the previous tab.
        if (mListener != null) {
            mListener.onTabItemOnClick(index);
        }

        setViewPagerIndex(index);
    }

    /**
     * @desc:设置标题的模式
     */
    public void setTitleMode(int titleMode) {
        // Takes effect for title views created afterwards, e.g. on the next setData.
        this.mTitleMode = titleMode;
    }

    /**
     * @desc:设置TabLayout指示器的Mode
     */
    public void setIndicatorMode(int indicatorMode) {
        // Read only when the navigator asks the adapter for an indicator, so it applies to
        // indicators built after this call.
        this.mIndicatorMode = indicatorMode;
    }

    /**
     * @desc:设置TabLayout指示器的颜色
     */
    public void setIndicatorColor(int indicatorColor) {
        // Used by all four built-in indicator factories, and only for indicators created after the
        // call.
        this.mIndicatorColor = indicatorColor;
    }

    public void setTitleDefaultColor(int defaultColor) {
        this.mTitleDefaultColor = defaultColor;
    }

    public void setTitleCheckedColor(int checkedColor) {
        this.mTitleCheckedColor = checkedColor;
    }

    /**
     * Interpreted as pixels, because the title factories apply it with COMPLEX_UNIT_PX.
     */
    public void setTitleDefaultTextSize(int size) {
        this.mTitleDefaultTextSize = size;
    }

    /**
     * Effective only when called before the first setData, which is the only place dividers are
     * applied.
     */
    public void setShowDividers(boolean showDividers) {
        isShowDividers = showDividers;
    }

    public void setDividersPadding(int dividersPadding) {
        mDividersPadding = dividersPadding;
    }

    public void setDrvidersDrawable(Drawable drvidersDrawable) {
        mDrvidersDrawable = drvidersDrawable;
    }

    /**
     * @desc:TabItem点击事件
     */
    public void setTabItemOnClickListener(TabLayoutItemOnClickListenr listener) {
        // A single listener is kept; a new call replaces the previous one, and null disables the
        // callback.
        mListener = listener;
    }
}
