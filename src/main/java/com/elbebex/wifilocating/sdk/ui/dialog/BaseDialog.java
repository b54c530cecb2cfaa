package com.elbebex.wifilocating.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elbebex.wifilocating.sdk.util.ResourceUtils;

/**
 * 描述: 对话框基础Dialog
 */
public abstract class BaseDialog<T> extends Dialog {

    /**
     * Changes to style, title, customView, message and customContentView apply only if made before
     * the first show(); show() builds the view tree once.
     */
    protected int style = DialogStyle.DEFAULT; //默认style
    protected String title;
    protected View customView;
    protected String message;
    protected View customContentView;
    protected boolean showIcon = true;
    protected Drawable icon;
    protected boolean cancelable = true;
    protected DialogCallback callback = null;
    protected int buttonStyle = ButtonCount.TWO; //默认buttonstyle是2

    /**
     * Field initializers run after the Dialog constructor, so getContext() is already valid here.
     * Each dialog gets its own array of default labels: slot 1 "btn_cancel", slot 2 "btn_setting",
     * slot 3 "btn_ok".
     */
    private String[] buttonLabels = DialogButton.getButtonLabels(getContext());

    protected ViewGroup rootView;
    protected ViewGroup titleContainer;
    protected ViewGroup contentContainer;
    protected ViewGroup buttonContainer;
    protected TextView titleView;
    protected TextView messageView;
    protected Button[] buttons = new Button[3];
    protected View[] separators = new View[2];
    protected View[] buttonSeparators = new View[2];

    public BaseDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "Lt_Dlg_Translucent_NoTitle"));
    }

    /**
     * Does nothing until show() has inflated rootView. All buttons are first made visible, so
     * switching styles never leaves a button hidden from an earlier style.
     */
    private void updateButtonLayout() {
        if (this.rootView != null) {
            this.buttonContainer.setVisibility(View.VISIBLE);
            this.buttons[0].setVisibility(View.VISIBLE);
            this.buttonSeparators[0].setVisibility(View.VISIBLE);
            this.buttons[1].setVisibility(View.VISIBLE);
            this.buttonSeparators[1].setVisibility(View.VISIBLE);
            this.buttons[2].setVisibility(View.VISIBLE);
            switch (this.buttonStyle) {
                case ButtonCount.NONE:
                    this.buttonContainer.setVisibility(View.GONE);
                    this.rootView.findViewById(ResourceUtils.getViewId(getContext(), "lt_dlg_rela_frame_line1")).setVisibility(View.GONE);
                    break;
                // With one button, only the third slot stays visible, and it takes the background
                // used for a lone button.
                case ButtonCount.ONE:
                    this.buttons[0].setVisibility(View.GONE);
                    this.buttonSeparators[0].setVisibility(View.GONE);
                    this.buttons[1].setVisibility(View.GONE);
                    this.buttonSeparators[1].setVisibility(View.GONE);
                    this.buttons[2].setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "lt_bg_dlg_btn_all"));
                    this.rootView.findViewById(ResourceUtils.getViewId(getContext(), "lt_dlg_rela_frame_line1")).setVisibility(View.VISIBLE);
                    break;
                case ButtonCount.TWO:
                    this.buttons[1].setVisibility(View.GONE);
                    this.buttonSeparators[1].setVisibility(View.GONE);
                    this.rootView.findViewById(ResourceUtils.getViewId(getContext(), "lt_dlg_rela_frame_line1")).setVisibility(View.VISIBLE);
                    break;
                case ButtonCount.THREE:
                    Button button = this.buttons[0];
                    Resources resources = getContext().getResources();
                    Context context = getContext();
                    button.setTextColor(resources.getColorStateList(context.getResources()
                            .getIdentifier("lt_dlg_btn_ok", "color", context.getPackageName())));
                    this.rootView.findViewById(ResourceUtils.getViewId(getContext(), "lt_dlg_rela_frame_line1")).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void updateTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final T setButtonStyle(int style) {
        this.buttonStyle = style;
        updateButtonLayout();
        return (T) this;
    }

    /**
     * buttonIndex is 1-based (DialogButton constants); index 0 or above 3 throws. Labels are
     * copied into the buttons only during the first show(), so later calls do not change visible
     * text.
     */
    public final T setButtonText(int buttonIndex, String text) {
        this.buttonLabels[buttonIndex - 1] = text;
        return (T) this;
    }

    public final T setCallback(DialogCallback callback) {
        this.callback = callback;
        return (T) this;
    }

    /**
     * After show(), the visible text updates only if the message view was created, which requires
     * a non-empty message at first show.
     */
    public final T setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            this.messageView.setText(this.message);
        }
        return (T) this;
    }

    /**
     * A resId of 0 or less is ignored and the current icon is kept.
     */
    public final T setIcon(int resId) {
        if (resId > 0) {
            this.icon = getContext().getResources().getDrawable(resId);
        }
        return (T) this;
    }

    /**
     * Updates the visible title only when show() created a title TextView; a custom title view is
     * not touched.
     */
    @Override
    public void setTitle(int resId) {
        this.title = getContext().getString(resId);
        updateTitleText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title.toString();
        updateTitleText(title.toString());
    }

    /**
     * The child indices must match the order of children in both layout files: title, separator,
     * content, separator, button bar. The button bar itself must hold button, separator, button,
     * separator, button.
     */
    @Override
    public void show() {
        if (this.rootView == null) {
            switch (style) {
                case DialogStyle.RELATIVE:
                    rootView = (ViewGroup) getLayoutInflater().inflate(
                            ResourceUtils.getLayoutId(getContext(), "lt_dlg_rela_title_content_button"), null);
                    break;
                case DialogStyle.DEFAULT:
                default:
                    rootView = (ViewGroup) getLayoutInflater().inflate(
                            ResourceUtils.getLayoutId(getContext(), "lt_dlg_title_content_button"), null);
                    break;
            }

            //title容器
            titleContainer = (ViewGroup) rootView.getChildAt(0);
            //title容器下分割线
            separators[0] = rootView.getChildAt(1);
            //内容容器
            contentContainer = (ViewGroup) rootView.getChildAt(2);
            //内容容器下分割线
            separators[1] = rootView.getChildAt(3);
            //按钮容器
            buttonContainer = (ViewGroup) rootView.getChildAt(4);
            //第一个按钮
            buttons[0] = (Button) buttonContainer.getChildAt(0);
            //按钮分割线
            buttonSeparators[0] = buttonContainer.getChildAt(1);
            //第二个按钮
            buttons[1] = (Button) buttonContainer.getChildAt(2);
            //分割线
            buttonSeparators[1] = buttonContainer.getChildAt(3);
            //第三个按钮
            buttons[2] = (Button) buttonContainer.getChildAt(4);

            //按钮文字
            for (int i = 0; i < buttons.length; ++i) {
                this.buttons[i].setText(this.buttonLabels[i]);
            }

            //按钮点击事件监听
            this.buttons[0].setOnClickListener(new FirstButtonClickListener(this));
            this.buttons[1].setOnClickListener(new SecondButtonClickListener(this));
            this.buttons[2].setOnClickListener(new ThirdButtonClickListener(this));

            //更新样式
            updateButtonLayout();

            if (customView != null) {
                titleContainer.addView(customView);
            } else if (!TextUtils.isEmpty(title)) {
                TextView titleTextView = new TextView(getContext());
                titleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                titleTextView.setText(title);
                titleTextView.setTextColor(Color.parseColor("#666666"));
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The default icon is loaded only when a text title is shown and no icon was set.
                if (showIcon) {
                    if (icon == null) {
                        icon = getContext().getResources().getDrawable(
                                ResourceUtils.getDrawableId(getContext(), "ic_dlg_icon_i"));
                    }
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's minimum size.
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    titleTextView.setCompoundDrawables(icon, null, null, null);
                    // Converts 10 dp to pixels, e.g. 20 px at density 2.0.
                    titleTextView.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()));
                }
                this.titleView = titleTextView;
                titleContainer.addView(titleView);
            } else {
                titleContainer.setVisibility(View.GONE);
                separators[0].setVisibility(View.GONE);
            }

            if (customContentView != null) {
                contentContainer.addView(customContentView);
            } else if (!TextUtils.isEmpty(message)) {
                TextView tv_messageView = new TextView(getContext());
                tv_messageView.setGravity(Gravity.LEFT);
                tv_messageView.setText(message);
                tv_messageView.setTextColor(Color.parseColor("#666666"));
                tv_messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                contentContainer.addView(tv_messageView);
                messageView = tv_messageView;
            } else {
                separators[0].setVisibility(View.GONE);
            }

            // The content view is set only once; later show() calls reuse the inflated tree.
            setContentView(this.rootView);
        }
        super.show();
    }
}
