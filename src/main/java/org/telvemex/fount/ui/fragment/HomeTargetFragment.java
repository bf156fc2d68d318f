/*
 * Shows one water-quality reading inside a sliding menu: a dial that fades in and counts up to the
 * value, a colored number with its unit, a scrollable description, and three captioned images.
 * setAndShowTarget picks the unit, color thresholds, dial scale and resources for one of four
 * types, fills the views and opens the menu. The menu's open and close callbacks fade the dial in
 * or out. A content click or toggleImgText slides the text out and flies the images onto an arc,
 * or reverses that. The flags isImgAnimating and isNextReverse carry state between the animator
 * callbacks.
 */
package org.telvemex.fount.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.telvemex.fount.R;
import org.telvemex.fount.ui.view.ArcProgressView;
import org.telvemex.fount.ui.view.slidingmenu.SlidingMenu;
import org.telvemex.fount.util.BitmapUtil;
import org.telvemex.fount.util.Density;
import org.telvemex.fount.util.GlideUtil;
import org.telvemex.library.comm.utils.TypefaceUtils;

/**
 * Not an Android Fragment: a plain controller bound to views already present in the activity's
 * layout. Every animator here that needs a callback registers this same object, so
 * onAnimationStart and onAnimationEnd tell them apart by comparing the animator reference with the
 * fields.
 */
public class HomeTargetFragment implements Animator.AnimatorListener, View.OnClickListener, ValueAnimator.AnimatorUpdateListener, SlidingMenu.OnClosedListener, SlidingMenu.OnOpenedListener, SlidingMenu.OnOpenListener, SlidingMenu.OnCloseListener {
    /**
     * Reading types accepted by setAndShowTarget; its range check relies on them being the
     * consecutive values 0 to 3, so a new type needs a value next to these and its own switch
     * case.
     */
    public static final int TYPE_TOC = 0;       //总有机碳
    public static final int TYPE_TDS = 1;       //溶解性总固体
    public static final int TYPE_TURBIDITY = 2; //浊度
    public static final int TYPE_COD = 3; //COD

    /**
     * Durations in milliseconds. ANIMATOR_DURATION also sets the stagger of the image flights (one
     * third and two thirds of it, 100 and 200 ms) and of their reverse (one quarter and one half,
     * 75 and 150 ms); the reset variants last 5 ms so resets look instant.
     */
    public static final int ANIMATOR_DURATION = 300;
    public static final int ANIMATOR_RESET_DURATION = 5;
    public static final int ROTATE_DURATION = 600;
    /**
     * Length of both the dial's fade-in and the count-up that follows it.
     */
    private static final int PROGRESS_ANIMATOR_DURATION = 750;

    private final Activity context;
    private SlidingMenu sm_menu;
    private LinearLayout ll_text;

    private ImageView iv_toc1, iv_toc2, iv_toc3;
    private ImageView iv_toc1_bg, iv_toc2_bg, iv_toc3_bg;
    private ImageView iv_toc1_text, iv_toc2_text, iv_toc3_text;
    private LinearLayout ll_toc1_copy, ll_toc2_copy, ll_toc3_copy;
    private ImageView iv_toc1_copy, iv_toc2_copy, iv_toc3_copy;
    private ImageView iv_toc1_text_copy, iv_toc2_text_copy, iv_toc3_text_copy;

    private TextView tv_target, tv_unit, tv_target_type;
    private TextView tv_desc;
    private ArcProgressView apv_target;

    private ObjectAnimator textAnimator, textResetAnimator;

    private ObjectAnimator tocImgAnimator1, tocImgAnimator2, tocImgAnimator3;
    private ObjectAnimator tocRotationAnimator1, tocRotationAnimator2, tocRotationAnimator3;
    private AnimatorSet animatorSet, textAnimatorSet;

    private AnimatorSet animatorResetSet, textAnimatorResetSet;

    private ObjectAnimator tocTextAnimator1, tocTextAnimator2, tocTextAnimator3;

    /**
     * Reading type and value from the last setAndShowTarget call; type chooses the number format
     * in onAnimationUpdate, and value is the target of the dial and the count-up once the fade-in
     * ends.
     */
    private int type;
    private float value;
    /**
     * End offsets for the second and third images, computed once in startImgAnimator; the third
     * image uses the negated vertical offset.
     */
    private float translationOffsetX, translationOffsetY;

    /**
     * True while the text-to-image transition or its reverse runs; onClick, toggleImgText and
     * onBack do nothing while it is set.
     */
    private boolean isImgAnimating = false;
    /**
     * Raised on the first forward run once the on-screen positions of all three animated images
     * have been copied into the static layouts; later runs reuse those positions.
     */
    private boolean isImgLocationSet = false;
    /**
     * True while the image layout is on screen, so the next toggle plays the reverse; set when the
     * third rotation ends, cleared when the text slides back or resetToTxt runs.
     */
    private boolean isNextReverse = false;

    /**
     * imgScaleX and imgScaleY are pixel sizes from Density.of, yet they are also used as scale
     * factors: images and captions grow from factor 1 to factor imgScaleX. textHeight and textSize
     * size the caption bitmaps.
     */
    private int imgScaleX, imgScaleY;
    private int textSize, textHeight;

    private int redColor, yellowColor, greenColor;
    private int menuWidth;
    private int translationLength;

    private ObjectAnimator arcAnimator, arcResetAnimator;

    private Handler handler;

    private DecimalFormat tdsFormat, otherFormat;

    private TargetShowClosedListener targetShowClosedListener;

    /**
     * The activity must already have its content view set, because init looks up every other view
     * by id; the dial is passed in rather than looked up.
     */
    public HomeTargetFragment(Activity context, ArcProgressView arcProgressView) {
        this.context = context;
        this.apv_target = arcProgressView;
        init();
    }

    /**
     * Builds the animators that don't depend on measured view sizes and wires the menu and views;
     * the image animators wait for startImgAnimator because they need iv_toc1's laid-out width.
     */
    private void init() {
        menuWidth = Density.of(context, 240);

        handler = new Handler();
        tdsFormat = new DecimalFormat("0");
        otherFormat = new DecimalFormat("0.#");

        // The dial fades in when the menu starts opening, and its end callback starts the progress
        // and count-up. The 5 ms fade-out below runs on close, and its end callback hides the dial
        // and clears its progress.
        arcAnimator = ObjectAnimator.ofFloat(apv_target, "alpha", 0, 1);
        arcAnimator.setDuration(PROGRESS_ANIMATOR_DURATION);
        arcAnimator.addListener(this);

        arcResetAnimator = ObjectAnimator.ofFloat(apv_target, "alpha", 1, 0);
        arcResetAnimator.setDuration(ANIMATOR_RESET_DURATION);
        arcResetAnimator.addListener(this);

        ll_text = (LinearLayout) context.findViewById(R.id.ll_text);
        // Slides the text block left by the menu width. Its start marks the transition busy on the
        // forward run; its end starts the image flights going forward, or clears both flags when
        // played in reverse after the images return.
        textAnimator = ObjectAnimator.ofFloat(ll_text, "translationX", 0, -menuWidth);
        textAnimator.setDuration(ANIMATOR_DURATION);
        textAnimator.addListener(this);

        // Has no listener, so the jump back in resetToTxt triggers none of the textAnimator
        // branches in the callbacks.
        textResetAnimator = ObjectAnimator.ofFloat(ll_text, "translationX", -menuWidth, 0);
        textResetAnimator.setDuration(ANIMATOR_RESET_DURATION);

        sm_menu = (SlidingMenu) context.findViewById(R.id.sm_menu);
        sm_menu.setMode(0);
        sm_menu.setTouchModeAbove(2);
        // With sliding off, setAndShowTarget opens the menu and onBack closes it here; the four
        // listeners pass its open and close events on to the dial and to targetShowClosedListener.
        sm_menu.setSlidingEnabled(false);
        sm_menu.setBehindScrollScale(1);
        sm_menu.setContentClickListen(this);
        sm_menu.setOnCloseListener(this);
        sm_menu.setOnClosedListener(this);
        sm_menu.setOnOpenListener(this);
        sm_menu.setOnOpenedListener(this);

        iv_toc1 = (ImageView) context.findViewById(R.id.iv_toc1);
        iv_toc2 = (ImageView) context.findViewById(R.id.iv_toc2);
        iv_toc3 = (ImageView) context.findViewById(R.id.iv_toc3);
        iv_toc1_copy = (ImageView) context.findViewById(R.id.iv_toc1_copy);
        iv_toc2_copy = (ImageView) context.findViewById(R.id.iv_toc2_copy);
        iv_toc3_copy = (ImageView) context.findViewById(R.id.iv_toc3_copy);
        iv_toc1_text = (ImageView) context.findViewById(R.id.iv_toc1_text);
        iv_toc2_text = (ImageView) context.findViewById(R.id.iv_toc2_text);
        iv_toc3_text = (ImageView) context.findViewById(R.id.iv_toc3_text);
        tv_target = (TextView) context.findViewById(R.id.tv_target);
        TypefaceUtils.Companion.setNumberFont(context, tv_target);
        tv_unit = (TextView) context.findViewById(R.id.tv_unit);
        tv_target_type = (TextView) context.findViewById(R.id.tv_target_type);
        tv_desc = (TextView) context.findViewById(R.id.tv_desc);
        // Makes long descriptions scrollable; setAndShowTarget scrolls back to the top before
        // setting new text.
        tv_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        View back_desc = context.findViewById(R.id.btn_back_desc);
        back_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        ll_toc1_copy = (LinearLayout) context.findViewById(R.id.ll_toc1_copy);
        ll_toc2_copy = (LinearLayout) context.findViewById(R.id.ll_toc2_copy);
        ll_toc3_copy = (LinearLayout) context.findViewById(R.id.ll_toc3_copy);
        iv_toc1_text_copy = (ImageView) context.findViewById(R.id.iv_toc1_text_copy);
        iv_toc2_text_copy = (ImageView) context.findViewById(R.id.iv_toc2_text_copy);
        iv_toc3_text_copy = (ImageView) context.findViewById(R.id.iv_toc3_text_copy);

        iv_toc1_bg = (ImageView) context.findViewById(R.id.iv_toc1_bg);
        iv_toc2_bg = (ImageView) context.findViewById(R.id.iv_toc2_bg);
        iv_toc3_bg = (ImageView) context.findViewById(R.id.iv_toc3_bg);

        // The same three colors go to the dial's indicator, and setAndShowTarget picks one of them
        // per value for the thumb and the number text.
        greenColor = context.getResources().getColor(R.color.progress_green_bg);
        yellowColor = context.getResources().getColor(R.color.progress_yellow_bg);
        redColor = context.getResources().getColor(R.color.progress_red_bg);
        apv_target.setIndicatorColor(greenColor, yellowColor, redColor);
        initValue();
    }

    /**
     * Runs at the end of init; the sizes set here are first read by setAndShowTarget and
     * startImgAnimator.
     */
    private void initValue() {
        imgScaleX = Density.of(context, 130);
        imgScaleY = imgScaleX;
        textHeight = Density.of(context, 24);
        textSize = Density.sp2px(context, 14);
    }

    /**
     * Plays the image layout in either direction. The animators are built lazily on the first call
     * because translationLength reads iv_toc1.getWidth(), which is zero before layout; later calls
     * reuse them, so a later change of screen width or icon size is not picked up. Forward, images
     * and captions start staggered; backward, the originals are shown over the hidden static
     * copies and their animators are reversed in the opposite order.
     */
    private void startImgAnimator() {
        if (animatorSet == null) {
            tocRotationAnimator1 = ObjectAnimator.ofFloat(iv_toc1_bg, "rotation", 0, 360f);
            tocRotationAnimator1.setDuration(ROTATE_DURATION);
            tocRotationAnimator2 = ObjectAnimator.ofFloat(iv_toc2_bg, "rotation", 0, 360f);
            tocRotationAnimator2.setDuration(ROTATE_DURATION);
            tocRotationAnimator3 = ObjectAnimator.ofFloat(iv_toc3_bg, "rotation", 0, 360f);
            tocRotationAnimator3.setDuration(ROTATE_DURATION);

            // Negative X shift in whole pixels: screen width minus half the menu width, half the
            // first image's width and half of Density.of(context, 9). Example: 1080, 720, width 10
            // and 27 give -(1080 - 360 - 5 - 13) = -702.
            translationLength = -(Density.getScreenWidth(context) - menuWidth / 2 - iv_toc1.getWidth() / 2 - Density.of(context, 9) / 2);

            PropertyValuesHolder tocTranslationXAnimator = PropertyValuesHolder.ofFloat("translationX", 0, translationLength);
            PropertyValuesHolder tocTranslationYAnimator1 = PropertyValuesHolder.ofFloat("translationY", 0, 0);
            PropertyValuesHolder alphaAnimator1 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            // These holders are shared by all three image animators, and the captions share their
            // own below, so changing one holder's values changes all three animations.
            PropertyValuesHolder scaleXAnimator = PropertyValuesHolder.ofFloat("scaleX", 1, imgScaleX);
            PropertyValuesHolder scaleYAnimator = PropertyValuesHolder.ofFloat("scaleY", 1, imgScaleY);

            tocImgAnimator1 = ObjectAnimator.ofPropertyValuesHolder(iv_toc1, tocTranslationXAnimator, tocTranslationYAnimator1, scaleXAnimator, scaleYAnimator, alphaAnimator1);
            tocImgAnimator1.setDuration(ANIMATOR_DURATION);

            // The second and third images end on an arc built from the cosine and sine of 10
            // degrees. Example with translationLength -100: baseLength is -408, X = (-100 + 408 -
            // 408 × 0.985) × 0.9 ≈ -84.4, Y = -408 × 0.174 ≈ -70.8, so the second image ends about
            // 71 px up and, with -Y, the third about 71 px down.
            float baseLength = translationLength * 1.54f * 2 + translationLength;
            translationOffsetX = (float) ((translationLength - baseLength + baseLength * Math.cos(10 * Math.PI / 180)) * 9 / 10);
            translationOffsetY = (float) (baseLength * Math.sin(10d * Math.PI / 180));
            PropertyValuesHolder tocTranslationXAnimator2 = PropertyValuesHolder.ofFloat("translationX", 0, translationOffsetX);
            PropertyValuesHolder tocTranslationYAnimator2 = PropertyValuesHolder.ofFloat("translationY", 0, translationOffsetY);
            PropertyValuesHolder alphaAnimator2 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            tocImgAnimator2 = ObjectAnimator.ofPropertyValuesHolder(iv_toc2, tocTranslationXAnimator2, tocTranslationYAnimator2, scaleXAnimator, scaleYAnimator, alphaAnimator2);
            tocImgAnimator2.setDuration(ANIMATOR_DURATION);

            // The third image reuses the second's X holder and mirrors its Y, so the two sit
            // symmetrically above and below the first, which moves only along X.
            PropertyValuesHolder tocTranslationYAnimator3 = PropertyValuesHolder.ofFloat("translationY", 0, -translationOffsetY);
            PropertyValuesHolder alphaAnimator3 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            tocImgAnimator3 = ObjectAnimator.ofPropertyValuesHolder(iv_toc3, tocTranslationXAnimator2, tocTranslationYAnimator3, scaleXAnimator, scaleYAnimator, alphaAnimator3);
            tocImgAnimator3.setDuration(ANIMATOR_DURATION);

            tocImgAnimator1.addListener(this);
            tocImgAnimator2.addListener(this);
            tocImgAnimator3.addListener(this);
            tocRotationAnimator3.addListener(this);

            // The second image starts first, the first 100 ms later and the third 200 ms later, so
            // the third finishes last at 500 ms; its end is where the first run finishes recording
            // positions.
            animatorSet = new AnimatorSet();
            animatorSet.play(tocImgAnimator2);
            animatorSet.play(tocImgAnimator1).after(ANIMATOR_DURATION / 3);
            animatorSet.play(tocImgAnimator3).after(ANIMATOR_DURATION / 3 * 2);

            // Places each caption below its image's center by half the image size plus half the
            // caption height; with imgScaleX 390 and textHeight 72 that is 195 + 36 = 231 px.
            int distance = imgScaleX / 2 + textHeight / 2;
            PropertyValuesHolder textTranslationXAnimator = PropertyValuesHolder.ofFloat("translationX", 0, translationLength);
            PropertyValuesHolder textTranslationYAnimator1 = PropertyValuesHolder.ofFloat("translationY", 0, distance);
            PropertyValuesHolder textScaleXAnimator = PropertyValuesHolder.ofFloat("scaleX", 1, imgScaleX);
            PropertyValuesHolder textScaleYAnimator = PropertyValuesHolder.ofFloat("scaleY", 1, imgScaleX);
            PropertyValuesHolder textAlphaAnimator = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            tocTextAnimator1 = ObjectAnimator.ofPropertyValuesHolder(iv_toc1_text, textTranslationXAnimator, textTranslationYAnimator1, textScaleXAnimator, textScaleYAnimator, textAlphaAnimator);
            tocTextAnimator1.setDuration(ANIMATOR_DURATION);


            PropertyValuesHolder textTranslationXAnimator2 = PropertyValuesHolder.ofFloat("translationX", 0, translationOffsetX);
            PropertyValuesHolder textTranslationYAnimator2 = PropertyValuesHolder.ofFloat("translationY", 0, translationOffsetY + distance);
            tocTextAnimator2 = ObjectAnimator.ofPropertyValuesHolder(iv_toc2_text, textTranslationXAnimator2, textTranslationYAnimator2, textScaleXAnimator, textScaleYAnimator, textAlphaAnimator);
            tocTextAnimator2.setDuration(ANIMATOR_DURATION);

            PropertyValuesHolder textTranslationXAnimator3 = PropertyValuesHolder.ofFloat("translationX", 0, translationOffsetX);
            PropertyValuesHolder textTranslationYAnimator3 = PropertyValuesHolder.ofFloat("translationY", 0, -translationOffsetY + distance);
            tocTextAnimator3 = ObjectAnimator.ofPropertyValuesHolder(iv_toc3_text, textTranslationXAnimator3, textTranslationYAnimator3, textScaleXAnimator, textScaleYAnimator, textAlphaAnimator);
            tocTextAnimator3.setDuration(ANIMATOR_DURATION);

            // Same stagger as the images, so each caption travels with its image.
            textAnimatorSet = new AnimatorSet();
            textAnimatorSet.play(tocTextAnimator2);
            textAnimatorSet.play(tocTextAnimator1).after(ANIMATOR_DURATION / 3);
            textAnimatorSet.play(tocTextAnimator3).after(ANIMATOR_DURATION / 3 * 2);


            //reset animation
            PropertyValuesHolder tocTranslationXResetAnimator = PropertyValuesHolder.ofFloat("translationX", translationLength, 0);
            // Translation and alpha start values mirror the forward end positions so the views
            // jump from there back to their starting places; these reset animators are fired only
            // by resetToTxt.
            PropertyValuesHolder tocTranslationYResetAnimator = PropertyValuesHolder.ofFloat("translationY", 0, 0);
            PropertyValuesHolder alphaResetAnimator = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            PropertyValuesHolder scaleXResetAnimator = PropertyValuesHolder.ofFloat("scaleX", imgScaleX, 1);
            PropertyValuesHolder scaleYResetAnimator = PropertyValuesHolder.ofFloat("scaleY", textHeight, 1);
            ObjectAnimator tocImgResetAnimator1 = ObjectAnimator.ofPropertyValuesHolder(iv_toc1, tocTranslationXResetAnimator, tocTranslationYResetAnimator, scaleXResetAnimator, scaleYResetAnimator, alphaResetAnimator);
            tocImgResetAnimator1.setDuration(ANIMATOR_RESET_DURATION);


            PropertyValuesHolder tocTranslationXResetAnimator2 = PropertyValuesHolder.ofFloat("translationX", translationOffsetX, 0);
            PropertyValuesHolder tocTranslationYResetAnimator2 = PropertyValuesHolder.ofFloat("translationY", translationOffsetY, 0);
            ObjectAnimator tocImgResetAnimator2 = ObjectAnimator.ofPropertyValuesHolder(iv_toc2, tocTranslationXResetAnimator2, tocTranslationYResetAnimator2, scaleXResetAnimator, scaleYResetAnimator, alphaResetAnimator);
            tocImgResetAnimator2.setDuration(ANIMATOR_RESET_DURATION);

            PropertyValuesHolder tocTranslationYResetAnimator3 = PropertyValuesHolder.ofFloat("translationY", -translationOffsetY, 0);
            ObjectAnimator tocImgResetAnimator3 = ObjectAnimator.ofPropertyValuesHolder(iv_toc3, tocTranslationXResetAnimator2, tocTranslationYResetAnimator3, scaleXResetAnimator, scaleYResetAnimator, alphaResetAnimator);
            tocImgResetAnimator3.setDuration(ANIMATOR_RESET_DURATION);

            // Only the image reset set has a listener: its end makes the original images and
            // captions visible again after resetToTxt hid the copies.
            animatorResetSet = new AnimatorSet();
            animatorResetSet.playTogether(tocImgResetAnimator1, tocImgResetAnimator2, tocImgResetAnimator3);
            animatorResetSet.addListener(this);


            PropertyValuesHolder textTranslationXResetAnimator = PropertyValuesHolder.ofFloat("translationX", translationLength, 0);
            PropertyValuesHolder textTranslationYResetAnimator = PropertyValuesHolder.ofFloat("translationY", distance, 0);
            PropertyValuesHolder textScaleXResetAnimator = PropertyValuesHolder.ofFloat("scaleX", imgScaleX, 1);
            PropertyValuesHolder textScaleYResetAnimator = PropertyValuesHolder.ofFloat("scaleY", textHeight, 1);
            PropertyValuesHolder textAlphaResetAnimator = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            ObjectAnimator tocTextResetAnimator1 = ObjectAnimator.ofPropertyValuesHolder(iv_toc1_text, textTranslationXResetAnimator, textTranslationYResetAnimator, textScaleXResetAnimator, textScaleYResetAnimator, textAlphaResetAnimator);
            tocTextResetAnimator1.setDuration(ANIMATOR_RESET_DURATION);


            PropertyValuesHolder textTranslationXResetAnimator2 = PropertyValuesHolder.ofFloat("translationX", translationOffsetX, 0);
            PropertyValuesHolder textTranslationYResetAnimator2 = PropertyValuesHolder.ofFloat("translationY", translationOffsetY + distance, 0);
            ObjectAnimator tocTextResetAnimator2 = ObjectAnimator.ofPropertyValuesHolder(iv_toc2_text, textTranslationXResetAnimator2, textTranslationYResetAnimator2, textScaleXResetAnimator, textScaleYResetAnimator, textAlphaResetAnimator);
            tocTextResetAnimator2.setDuration(ANIMATOR_RESET_DURATION);

            PropertyValuesHolder textTranslationYResetAnimator3 = PropertyValuesHolder.ofFloat("translationY", -translationOffsetY + distance, 0);
            ObjectAnimator tocTextResetAnimator3 = ObjectAnimator.ofPropertyValuesHolder(iv_toc3_text, textTranslationXResetAnimator2, textTranslationYResetAnimator3, textScaleXResetAnimator, textScaleYResetAnimator, textAlphaResetAnimator);
            tocTextResetAnimator3.setDuration(ANIMATOR_RESET_DURATION);

            textAnimatorResetSet = new AnimatorSet();
            textAnimatorResetSet.playTogether(tocTextResetAnimator1, tocTextResetAnimator2, tocTextResetAnimator3);

        }
        // Reverse path: the static copies are hidden and the animated originals shown again at
        // their end positions, then reversed so they fly back. The third image goes first, the
        // first after 75 ms and the second after 150 ms; the first image's end starts the text
        // sliding back.
        if (isNextReverse) {
            ll_toc1_copy.setVisibility(View.INVISIBLE);
            ll_toc2_copy.setVisibility(View.INVISIBLE);
            ll_toc3_copy.setVisibility(View.INVISIBLE);
            iv_toc1.setVisibility(View.VISIBLE);
            iv_toc2.setVisibility(View.VISIBLE);
            iv_toc3.setVisibility(View.VISIBLE);
            iv_toc1_text.setVisibility(View.VISIBLE);
            iv_toc2_text.setVisibility(View.VISIBLE);
            iv_toc3_text.setVisibility(View.VISIBLE);

            // The start callback of this reverse sets isImgAnimating, blocking further toggles
            // until the text has slid back.
            tocImgAnimator3.reverse();
            tocTextAnimator3.reverse();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tocImgAnimator1.reverse();
                    tocTextAnimator1.reverse();
                }
            }, ANIMATOR_DURATION / 4);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tocImgAnimator2.reverse();
                    tocTextAnimator2.reverse();
                }
            }, ANIMATOR_DURATION / 2);
        } else {
            // Forward path: images and captions fly out together; each image's end callback swaps
            // in its static copy and starts its background rotation.
            animatorSet.start();
            textAnimatorSet.start();
        }
    }

    /**
     * Fills the target views for one reading and opens the menu; a type outside TYPE_TOC..TYPE_COD
     * throws RuntimeException before anything changes. The number shows 0 until the dial's fade-in
     * ends and the count-up runs to value.
     */
    public void setAndShowTarget(int type, float value) {
        if (type < TYPE_TOC || type > TYPE_COD)
            throw new RuntimeException("Type is not correct");

        this.type = type;
        String string_unit = "";
        int src_img1;
        int src_img2;
        int src_img3;
        int src_img1_all;
        int src_img2_all;
        int src_img3_all;
        int string_img1_text;
        int string_img2_text;
        int string_img3_text;
        int string_target_type;
        int string_desc;
        int color;
        float second = 0;
        int max = 0;

        switch (type) {
            case TYPE_TOC:
                string_unit = context.getString(R.string.mg_L);
                // Thresholds are inclusive: with TOC, 2.0 is at least 1.5 but below 2.5, so it is
                // yellow, and exactly 2.5 is red. second becomes the dial's middle mark and max
                // its full scale.
                color = value >= 2.5f ? redColor : value >= 1.5f ? yellowColor : greenColor;
                string_img1_text = R.string.toc_img1_text;
                string_img2_text = R.string.toc_img2_text;
                string_img3_text = R.string.toc_img3_text;
                src_img1 = R.drawable.toc_img1;
                src_img1_all = R.drawable.toc_img1_all;
                src_img2 = R.drawable.toc_img2;
                src_img2_all = R.drawable.toc_img2_all;
                src_img3 = R.drawable.toc_img3;
                src_img3_all = R.drawable.toc_img3_all;
                string_target_type = R.string.toc;
                string_desc = R.string.toc_desc;
                second = 2.5f;
                max = 5;
                break;
            case TYPE_TDS:
                string_unit = context.getString(R.string.mg_L);
                // Example: a TDS of 1100 is yellow, 1200 and above red, below 1000 green; the dial
                // runs to 2000.
                color = value >= 1200.0f ? redColor : value >= 1000.0f ? yellowColor : greenColor;
                string_img1_text = R.string.tds_img1_text;
                string_img2_text = R.string.tds_img2_text;
                string_img3_text = R.string.tds_img3_text;
                src_img1 = R.drawable.tds_img1;
                src_img1_all = R.drawable.tds_img1_all;
                src_img2 = R.drawable.tds_img2;
                src_img2_all = R.drawable.tds_img2_all;
                src_img3 = R.drawable.tds_img3;
                src_img3_all = R.drawable.tds_img3_all;
                string_target_type = R.string.tds;
                string_desc = R.string.tds_desc;
                second = 1200.0f;
                max = 2000;
                break;
            case TYPE_TURBIDITY:
                string_unit = context.getString(R.string.ntu);
                color = value >= 3.0f ? redColor : value >= 1.8f ? yellowColor : greenColor;
                string_img1_text = R.string.turbidity_img1_text;
                string_img2_text = R.string.turbidity_img2_text;
                string_img3_text = R.string.turbidity_img3_text;
                src_img1 = R.drawable.turbidity_img1;
                src_img1_all = R.drawable.turbidity_img1_all;
                src_img2 = R.drawable.turbidity_img2;
                src_img2_all = R.drawable.turbidity_img2_all;
                src_img3 = R.drawable.turbidity_img3;
                src_img3_all = R.drawable.turbidity_img3_all;
                string_target_type = R.string.turbidity;
                string_desc = R.string.turbidity_desc;
                second = 3.0f;
                max = 6;
                break;
            // TYPE_COD shares the default branch, which is reached only for 3 because out-of-range
            // types threw earlier.
            case TYPE_COD:
            default:
                string_unit = context.getString(R.string.mg_L);
                color = value >= 3.0f ? redColor : value >= 1.8f ? yellowColor : greenColor;
                string_img1_text = R.string.cod_img1_text;
                string_img2_text = R.string.cod_img2_text;
                string_img3_text = R.string.cod_img3_text;
                src_img1 = R.drawable.cod_img1;
                src_img1_all = R.drawable.cod_img1_all;
                src_img2 = R.drawable.cod_img2;
                src_img2_all = R.drawable.cod_img2_all;
                src_img3 = R.drawable.cod_img3;
                src_img3_all = R.drawable.cod_img3_all;
                string_target_type = R.string.cod;
                string_desc = R.string.cod_desc;
                second = 3.0f;
                max = 6;
        }
        // The dial labels its ends; with TOC they read "0 " and "> 5 " followed by the unit
        // string.
        apv_target.setZeroText("0 " + string_unit);
        apv_target.setFillText("> " + max + " " + string_unit);
        apv_target.setMax(max);
        apv_target.setMiddle(second);
        apv_target.setThumbColor(color);

        tv_target.setTextColor(color);
        tv_target.setText("0");
        tv_unit.setText(string_unit);
        tv_target_type.setText(string_target_type);

        // Scrolls back to the top so a long description read earlier doesn't open part-way down.
        tv_desc.scrollTo(0, 0);
        tv_desc.setText(string_desc);

        // Images are cross-assigned: the img2 resources go to the first slot, which moves only
        // along X, and the img1 resources to the second, which ends above it. The "_all" bitmaps
        // go to the animated views and the plain ones to the static copies.
        iv_toc1.setImageBitmap(BitmapUtil.readBitMap(context, src_img2_all));
        iv_toc2.setImageBitmap(BitmapUtil.readBitMap(context, src_img1_all));
        iv_toc3.setImageBitmap(BitmapUtil.readBitMap(context, src_img3_all));

        iv_toc1_copy.setImageBitmap(BitmapUtil.readBitMap(context, src_img2));
        iv_toc2_copy.setImageBitmap(BitmapUtil.readBitMap(context, src_img1));
        iv_toc3_copy.setImageBitmap(BitmapUtil.readBitMap(context, src_img3));

        // Each caption is rendered once as a white text bitmap imgScaleX wide and textHeight tall,
        // and the same bytes feed both the animated caption and its static copy so they match when
        // swapped. The caption texts follow the same cross-assignment as the images.
        byte[] textBytes1 = BitmapUtil.createTextBmpBytes(context.getString(string_img2_text), textSize, Color.WHITE, imgScaleX, textHeight);
        GlideUtil.loadBytes(context, textBytes1, iv_toc1_text);
        GlideUtil.loadBytes(context, textBytes1, iv_toc1_text_copy);

        byte[] textBytes2 = BitmapUtil.createTextBmpBytes(context.getString(string_img1_text), textSize, Color.WHITE, imgScaleX, textHeight);
        GlideUtil.loadBytes(context, textBytes2, iv_toc2_text);
        GlideUtil.loadBytes(context, textBytes2, iv_toc2_text_copy);

        byte[] textBytes3 = BitmapUtil.createTextBmpBytes(context.getString(string_img3_text), textSize, Color.WHITE, imgScaleX, textHeight);
        GlideUtil.loadBytes(context, textBytes3, iv_toc3_text);
        GlideUtil.loadBytes(context, textBytes3, iv_toc3_text_copy);

        // Stored before the menu opens, since opening starts the fade-in whose end reads value.
        this.value = value;
        apv_target.requestLayout();
        sm_menu.showMenu(true);
    }

    /**
     * Closes the menu only when no image transition is running and neither dial fade is running;
     * otherwise the call is ignored.
     */
    public void onBack() {
        if (!isImgAnimating && sm_menu.isMenuShowing() && !(arcAnimator != null && arcAnimator.isRunning()) && !(arcResetAnimator != null && arcResetAnimator.isRunning())) {
            sm_menu.showContent(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored while the menu is hidden or a transition runs. With the text on screen it slides
        // the text first and the images follow from its end callback; with the images on screen it
        // starts the reverse straight away.
        if (!sm_menu.isMenuShowing() || isImgAnimating)
            return;
        if (isNextReverse) {
            startImgAnimator();
        } else {
            textAnimator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Driven only by the count-up animator created when the dial's fade-in ends. TDS shows
        // whole numbers (1034.6 becomes "1035"); other types show at most one decimal (1.26
        // becomes "1.3", 2.0 becomes "2").
        DecimalFormat decimalFormat = TYPE_TDS == type ? tdsFormat : otherFormat;
        String string = decimalFormat.format(animation.getAnimatedValue());
        tv_target.setText(string);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The forward text slide marks the transition busy; in reverse the flag is already set by
        // the third image's reverse. The third image's start marks busy only in the reverse
        // direction.
        if (animation == textAnimator) {
            if (!isNextReverse)
                isImgAnimating = true;
        } else if (animation == tocImgAnimator3 && isNextReverse) {
            isImgAnimating = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // textAnimator ending forward starts the image flight; ending after its reverse completes
        // the round trip and clears both flags.
        if (animation == textAnimator) {
            if (isNextReverse) {
                isImgAnimating = false;
                isNextReverse = false;
            } else {
                startImgAnimator();
            }
        } else if (animation == tocImgAnimator1) {
            if (isNextReverse) {
                textAnimator.reverse();
            } else {
                // On the first forward run each image's final screen position is copied to its
                // static layout; isImgLocationSet is raised only by the third image, which
                // finishes last, so all three are captured before later runs skip this step.
                if (!isImgLocationSet) {
                    int[] location = new int[2];
                    iv_toc1.getLocationOnScreen(location);
                    int dx = location[0];
                    int dy = location[1];
                    ll_toc1_copy.setX(dx);
                    ll_toc1_copy.setY(dy);
                }
                // Swaps the animated image and caption for the static copy at the same place, then
                // spins its background.
                iv_toc1.setVisibility(View.INVISIBLE);
                iv_toc1_text.setVisibility(View.INVISIBLE);
                ll_toc1_copy.setVisibility(View.VISIBLE);
                tocRotationAnimator1.start();
            }
        } else if (animation == tocImgAnimator2) {
            if (!isNextReverse) {
                if (!isImgLocationSet) {
                    int[] location = new int[2];
                    iv_toc2.getLocationOnScreen(location);
                    int dx = location[0];
                    int dy = location[1];
                    ll_toc2_copy.setX(dx);
                    ll_toc2_copy.setY(dy);
                }
                iv_toc2.setVisibility(View.INVISIBLE);
                iv_toc2_text.setVisibility(View.INVISIBLE);
                ll_toc2_copy.setVisibility(View.VISIBLE);
                tocRotationAnimator2.start();
            }
        } else if (animation == tocImgAnimator3) {
            if (!isNextReverse) {
                if (!isImgLocationSet) {
                    int[] location = new int[2];
                    iv_toc3.getLocationOnScreen(location);
                    int dx = location[0];
                    int dy = location[1];
                    ll_toc3_copy.setX(dx);
                    ll_toc3_copy.setY(dy);
                    isImgLocationSet = true;
                }
                iv_toc3.setVisibility(View.INVISIBLE);
                iv_toc3_text.setVisibility(View.INVISIBLE);
                ll_toc3_copy.setVisibility(View.VISIBLE);
                tocRotationAnimator3.start();
            }
        } else if (animation == tocRotationAnimator3) {
            // The last rotation marks the image layout as settled, so the next toggle reverses.
            isImgAnimating = false;
            isNextReverse = true;
        } else if (animation == arcAnimator) {
            // After the dial fades in, the progress arc and the number count from 0 to value
            // together over the same 750 ms.
            apv_target.animateToProgress(value, PROGRESS_ANIMATOR_DURATION);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, value);
            valueAnimator.setDuration(PROGRESS_ANIMATOR_DURATION);
            valueAnimator.addUpdateListener(this);
            valueAnimator.start();
        } else if (animation == animatorResetSet) {
            iv_toc1.setVisibility(View.VISIBLE);
            iv_toc2.setVisibility(View.VISIBLE);
            iv_toc3.setVisibility(View.VISIBLE);
            iv_toc1_text.setVisibility(View.VISIBLE);
            iv_toc2_text.setVisibility(View.VISIBLE);
            iv_toc3_text.setVisibility(View.VISIBLE);
        } else if (animation == arcResetAnimator) {
            // Once faded out, the dial is hidden with alpha and progress zeroed, so the next
            // fade-in starts from an empty arc.
            apv_target.setVisibility(View.INVISIBLE);
            apv_target.setAlpha(0);
            apv_target.setProgress(0);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public boolean isShowing() {
        return sm_menu.isMenuShowing();
    }

    @Override
    public void onClose() {
        // Menu close starts the dial fade-out; the listener is notified after the fade has
        // started.
        arcResetAnimator.start();
        if (targetShowClosedListener != null){
            targetShowClosedListener.onClose();
        }
    }

    @Override
    public void onOpen() {
        // The dial is made visible before its fade-in, since the previous close left it invisible.
        apv_target.setVisibility(View.VISIBLE);
        arcAnimator.start();
        if (targetShowClosedListener != null){
            targetShowClosedListener.onOpen();
        }
    }

    @Override
    public void onClosed() {
        if (targetShowClosedListener != null){
            targetShowClosedListener.onClosed();
        }
    }

    @Override
    public void onOpened() {
        if (targetShowClosedListener != null){
            targetShowClosedListener.onOpened();
        }
    }

    /**
     * Same guard and direction choice as onClick, for callers outside the menu's content click.
     */
    public void toggleImgText(){
        if (!sm_menu.isMenuShowing() || isImgAnimating)
            return;
        if (isNextReverse) {
            startImgAnimator();
        } else {
            textAnimator.start();
        }
    }

    /**
     * Jumps from the image layout straight back to the text with the 5 ms reset animators and
     * clears isNextReverse; with the text already showing it does nothing. The originals become
     * visible again when animatorResetSet ends.
     */
    public void resetToTxt(){
        if (isNextReverse){
            ll_toc1_copy.setVisibility(View.INVISIBLE);
            ll_toc2_copy.setVisibility(View.INVISIBLE);
            ll_toc3_copy.setVisibility(View.INVISIBLE);
            textResetAnimator.start();
            animatorResetSet.start();
            textAnimatorResetSet.start();
            isNextReverse = false;
        }
    }

    public void setTargetShowClosedListener(TargetShowClosedListener targetShowClosedListener) {
        this.targetShowClosedListener = targetShowClosedListener;
    }

    /**
     * Receives the menu's open and close events as passed on by this object's SlidingMenu
     * callbacks; onClose and onOpen arrive after the dial fade has been started.
     */
    public interface TargetShowClosedListener{
        void onClose();
        void onClosed();
        void onOpen();
        void onOpened();
    }
}
