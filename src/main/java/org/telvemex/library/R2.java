package org.telvemex.library;

/**
 * Every member is a primitive static final int set from a literal, so each is a compile-time
 * constant. The compiler copies the number into every class that reads it. If a value here
 * changes, code already compiled against the old number keeps it until that code is recompiled
 * too. Being constants, these names can also be used as switch case labels and as annotation
 * arguments.
 */
public final class R2 {
  /**
   * Each name has the form Group_attribute. A segment "android_" after the group marks an
   * attribute in the platform namespace rather than a bare attribute name. Every value in this
   * class is distinct. Values run upward in blocks, one block per group, and each block starts one
   * past the end of the block before it. For example, ActionBar ends at 2550 and ActionBarLayout
   * starts at 2551.
   */
  public static final class styleable {
    /**
     * The ActionBar group spans 2522 to 2550, which is 29 consecutive values (2550 - 2522 + 1).
     * Inserting a name inside this run and renumbering would shift every value after it, across
     * all later groups.
     */
    public static final int ActionBar_background = 2522;
    public static final int ActionBar_backgroundSplit = 2523;
    public static final int ActionBar_backgroundStacked = 2524;
    public static final int ActionBar_contentInsetEnd = 2525;
    public static final int ActionBar_contentInsetEndWithActions = 2526;
    public static final int ActionBar_contentInsetLeft = 2527;
    public static final int ActionBar_contentInsetRight = 2528;
    public static final int ActionBar_contentInsetStart = 2529;
    public static final int ActionBar_contentInsetStartWithNavigation = 2530;
    public static final int ActionBar_customNavigationLayout = 2531;
    public static final int ActionBar_displayOptions = 2532;
    public static final int ActionBar_divider = 2533;
    /**
     * The elevation attribute appears in several groups with a different number each time:
     * ActionBar 2534, AppBarLayout 2584 and BottomNavigationView 2760. A constant identifies one
     * group and attribute pair, not an attribute name, so one group's constant cannot stand in for
     * another's.
     */
    public static final int ActionBar_elevation = 2534;
    public static final int ActionBar_height = 2535;
    public static final int ActionBar_hideOnContentScroll = 2536;
    /**
     * homeAsUpIndicator also appears under AppCompatTheme as 2698. The two constants are not
     * interchangeable even though the attribute part of the name is the same.
     */
    public static final int ActionBar_homeAsUpIndicator = 2537;
    public static final int ActionBar_homeLayout = 2538;
    public static final int ActionBar_icon = 2539;
    public static final int ActionBar_indeterminateProgressStyle = 2540;
    public static final int ActionBar_itemPadding = 2541;
    public static final int ActionBar_logo = 2542;
    public static final int ActionBar_navigationMode = 2543;
    public static final int ActionBar_popupTheme = 2544;
    public static final int ActionBar_progressBarPadding = 2545;
    public static final int ActionBar_progressBarStyle = 2546;
    public static final int ActionBar_subtitle = 2547;
    public static final int ActionBar_subtitleTextStyle = 2548;
    public static final int ActionBar_title = 2549;
    public static final int ActionBar_titleTextStyle = 2550;
    /**
     * ActionBarLayout is its own group, with a single entry, even though its name begins with
     * ActionBar. It takes the next number, 2551, after the last ActionBar entry.
     */
    public static final int ActionBarLayout_android_layout_gravity = 2551;
    /**
     * android_minWidth appears again under CardView as 2776. Matching by the attribute suffix
     * alone would pick the wrong number for one of them.
     */
    public static final int ActionMenuItemView_android_minWidth = 2552;
    public static final int ActionMode_background = 2553;
    public static final int ActionMode_backgroundSplit = 2554;
    public static final int ActionMode_closeItemLayout = 2555;
    public static final int ActionMode_height = 2556;
    public static final int ActionMode_subtitleTextStyle = 2557;
    public static final int ActionMode_titleTextStyle = 2558;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 2559;
    public static final int ActivityChooserView_initialActivityCount = 2560;
    public static final int AlertDialog_android_layout = 2561;
    public static final int AlertDialog_buttonIconDimen = 2562;
    public static final int AlertDialog_buttonPanelSideLayout = 2563;
    public static final int AlertDialog_listItemLayout = 2564;
    public static final int AlertDialog_listLayout = 2565;
    public static final int AlertDialog_multiChoiceItemLayout = 2566;
    public static final int AlertDialog_showTitle = 2567;
    public static final int AlertDialog_singleChoiceItemLayout = 2568;
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 2569;
    public static final int AnimatedStateListDrawableCompat_android_dither = 2570;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 2571;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 2572;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 2573;
    public static final int AnimatedStateListDrawableCompat_android_visible = 2574;
    public static final int AnimatedStateListDrawableItem_android_drawable = 2575;
    public static final int AnimatedStateListDrawableItem_android_id = 2576;
    public static final int AnimatedStateListDrawableTransition_android_drawable = 2577;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 2578;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 2579;
    public static final int AnimatedStateListDrawableTransition_android_toId = 2580;
    /**
     * AppBarLayout, AppBarLayoutStates and AppBarLayout_Layout are three separate groups with
     * adjacent ranges: 2581-2586, 2587-2590 and 2591-2592. The prefix a name starts with decides
     * its group, not the shared stem.
     */
    public static final int AppBarLayout_android_background = 2581;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 2582;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 2583;
    public static final int AppBarLayout_elevation = 2584;
    public static final int AppBarLayout_expanded = 2585;
    public static final int AppBarLayout_liftOnScroll = 2586;
    public static final int AppBarLayoutStates_state_collapsed = 2587;
    public static final int AppBarLayoutStates_state_collapsible = 2588;
    public static final int AppBarLayoutStates_state_liftable = 2589;
    public static final int AppBarLayoutStates_state_lifted = 2590;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 2591;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 2592;
    public static final int AppCompatImageView_android_src = 2593;
    public static final int AppCompatImageView_srcCompat = 2594;
    public static final int AppCompatImageView_tint = 2595;
    public static final int AppCompatImageView_tintMode = 2596;
    public static final int AppCompatSeekBar_android_thumb = 2597;
    public static final int AppCompatSeekBar_tickMark = 2598;
    public static final int AppCompatSeekBar_tickMarkTint = 2599;
    public static final int AppCompatSeekBar_tickMarkTintMode = 2600;
    public static final int AppCompatTextHelper_android_drawableBottom = 2601;
    public static final int AppCompatTextHelper_android_drawableEnd = 2602;
    public static final int AppCompatTextHelper_android_drawableLeft = 2603;
    public static final int AppCompatTextHelper_android_drawableRight = 2604;
    public static final int AppCompatTextHelper_android_drawableStart = 2605;
    public static final int AppCompatTextHelper_android_drawableTop = 2606;
    public static final int AppCompatTextHelper_android_textAppearance = 2607;
    public static final int AppCompatTextView_android_textAppearance = 2608;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 2609;
    public static final int AppCompatTextView_autoSizeMinTextSize = 2610;
    public static final int AppCompatTextView_autoSizePresetSizes = 2611;
    public static final int AppCompatTextView_autoSizeStepGranularity = 2612;
    public static final int AppCompatTextView_autoSizeTextType = 2613;
    public static final int AppCompatTextView_drawableBottomCompat = 2614;
    public static final int AppCompatTextView_drawableEndCompat = 2615;
    public static final int AppCompatTextView_drawableLeftCompat = 2616;
    public static final int AppCompatTextView_drawableRightCompat = 2617;
    public static final int AppCompatTextView_drawableStartCompat = 2618;
    public static final int AppCompatTextView_drawableTint = 2619;
    public static final int AppCompatTextView_drawableTintMode = 2620;
    public static final int AppCompatTextView_drawableTopCompat = 2621;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 2622;
    public static final int AppCompatTextView_fontFamily = 2623;
    public static final int AppCompatTextView_fontVariationSettings = 2624;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 2625;
    public static final int AppCompatTextView_lineHeight = 2626;
    public static final int AppCompatTextView_textAllCaps = 2627;
    public static final int AppCompatTextView_textLocale = 2628;
    /**
     * AppCompatTheme is the largest block here. It runs from 2629 to 2753, which is 125 values
     * (2753 - 2629 + 1).
     */
    public static final int AppCompatTheme_actionBarDivider = 2629;
    public static final int AppCompatTheme_actionBarItemBackground = 2630;
    public static final int AppCompatTheme_actionBarPopupTheme = 2631;
    public static final int AppCompatTheme_actionBarSize = 2632;
    public static final int AppCompatTheme_actionBarSplitStyle = 2633;
    public static final int AppCompatTheme_actionBarStyle = 2634;
    public static final int AppCompatTheme_actionBarTabBarStyle = 2635;
    public static final int AppCompatTheme_actionBarTabStyle = 2636;
    public static final int AppCompatTheme_actionBarTabTextStyle = 2637;
    public static final int AppCompatTheme_actionBarTheme = 2638;
    public static final int AppCompatTheme_actionBarWidgetTheme = 2639;
    public static final int AppCompatTheme_actionButtonStyle = 2640;
    public static final int AppCompatTheme_actionDropDownStyle = 2641;
    public static final int AppCompatTheme_actionMenuTextAppearance = 2642;
    public static final int AppCompatTheme_actionMenuTextColor = 2643;
    public static final int AppCompatTheme_actionModeBackground = 2644;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 2645;
    public static final int AppCompatTheme_actionModeCloseDrawable = 2646;
    public static final int AppCompatTheme_actionModeCopyDrawable = 2647;
    public static final int AppCompatTheme_actionModeCutDrawable = 2648;
    public static final int AppCompatTheme_actionModeFindDrawable = 2649;
    public static final int AppCompatTheme_actionModePasteDrawable = 2650;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 2651;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 2652;
    public static final int AppCompatTheme_actionModeShareDrawable = 2653;
    public static final int AppCompatTheme_actionModeSplitBackground = 2654;
    public static final int AppCompatTheme_actionModeStyle = 2655;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 2656;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 2657;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 2658;
    public static final int AppCompatTheme_activityChooserViewStyle = 2659;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 2660;
    public static final int AppCompatTheme_alertDialogCenterButtons = 2661;
    public static final int AppCompatTheme_alertDialogStyle = 2662;
    public static final int AppCompatTheme_alertDialogTheme = 2663;
    /**
     * Two platform-namespace attributes sit inside the AppCompatTheme block in name order. Their
     * values follow on from the neighbouring entries like any other.
     */
    public static final int AppCompatTheme_android_windowAnimationStyle = 2664;
    public static final int AppCompatTheme_android_windowIsFloating = 2665;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 2666;
    public static final int AppCompatTheme_borderlessButtonStyle = 2667;
    public static final int AppCompatTheme_buttonBarButtonStyle = 2668;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 2669;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 2670;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 2671;
    public static final int AppCompatTheme_buttonBarStyle = 2672;
    public static final int AppCompatTheme_buttonStyle = 2673;
    public static final int AppCompatTheme_buttonStyleSmall = 2674;
    public static final int AppCompatTheme_checkboxStyle = 2675;
    public static final int AppCompatTheme_checkedTextViewStyle = 2676;
    public static final int AppCompatTheme_colorAccent = 2677;
    public static final int AppCompatTheme_colorBackgroundFloating = 2678;
    public static final int AppCompatTheme_colorButtonNormal = 2679;
    public static final int AppCompatTheme_colorControlActivated = 2680;
    public static final int AppCompatTheme_colorControlHighlight = 2681;
    public static final int AppCompatTheme_colorControlNormal = 2682;
    public static final int AppCompatTheme_colorError = 2683;
    public static final int AppCompatTheme_colorPrimary = 2684;
    public static final int AppCompatTheme_colorPrimaryDark = 2685;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 2686;
    public static final int AppCompatTheme_controlBackground = 2687;
    public static final int AppCompatTheme_dialogCornerRadius = 2688;
    public static final int AppCompatTheme_dialogPreferredPadding = 2689;
    public static final int AppCompatTheme_dialogTheme = 2690;
    public static final int AppCompatTheme_dividerHorizontal = 2691;
    public static final int AppCompatTheme_dividerVertical = 2692;
    public static final int AppCompatTheme_dropDownListViewStyle = 2693;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 2694;
    public static final int AppCompatTheme_editTextBackground = 2695;
    public static final int AppCompatTheme_editTextColor = 2696;
    public static final int AppCompatTheme_editTextStyle = 2697;
    public static final int AppCompatTheme_homeAsUpIndicator = 2698;
    public static final int AppCompatTheme_imageButtonStyle = 2699;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 2700;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 2701;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 2702;
    public static final int AppCompatTheme_listDividerAlertDialog = 2703;
    public static final int AppCompatTheme_listMenuViewStyle = 2704;
    public static final int AppCompatTheme_listPopupWindowStyle = 2705;
    public static final int AppCompatTheme_listPreferredItemHeight = 2706;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 2707;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 2708;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 2709;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 2710;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 2711;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 2712;
    public static final int AppCompatTheme_panelBackground = 2713;
    public static final int AppCompatTheme_panelMenuListTheme = 2714;
    public static final int AppCompatTheme_panelMenuListWidth = 2715;
    public static final int AppCompatTheme_popupMenuStyle = 2716;
    public static final int AppCompatTheme_popupWindowStyle = 2717;
    public static final int AppCompatTheme_radioButtonStyle = 2718;
    public static final int AppCompatTheme_ratingBarStyle = 2719;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 2720;
    public static final int AppCompatTheme_ratingBarStyleSmall = 2721;
    public static final int AppCompatTheme_searchViewStyle = 2722;
    public static final int AppCompatTheme_seekBarStyle = 2723;
    public static final int AppCompatTheme_selectableItemBackground = 2724;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 2725;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 2726;
    public static final int AppCompatTheme_spinnerStyle = 2727;
    public static final int AppCompatTheme_switchStyle = 2728;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 2729;
    public static final int AppCompatTheme_textAppearanceListItem = 2730;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 2731;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 2732;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 2733;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 2734;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 2735;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 2736;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 2737;
    public static final int AppCompatTheme_textColorSearchUrl = 2738;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 2739;
    public static final int AppCompatTheme_toolbarStyle = 2740;
    public static final int AppCompatTheme_tooltipForegroundColor = 2741;
    public static final int AppCompatTheme_tooltipFrameBackground = 2742;
    public static final int AppCompatTheme_viewInflaterClass = 2743;
    public static final int AppCompatTheme_windowActionBar = 2744;
    public static final int AppCompatTheme_windowActionBarOverlay = 2745;
    public static final int AppCompatTheme_windowActionModeOverlay = 2746;
    public static final int AppCompatTheme_windowFixedHeightMajor = 2747;
    public static final int AppCompatTheme_windowFixedHeightMinor = 2748;
    public static final int AppCompatTheme_windowFixedWidthMajor = 2749;
    public static final int AppCompatTheme_windowFixedWidthMinor = 2750;
    public static final int AppCompatTheme_windowMinWidthMajor = 2751;
    public static final int AppCompatTheme_windowMinWidthMinor = 2752;
    public static final int AppCompatTheme_windowNoTitle = 2753;
    /**
     * BottomAppBar starts at 2754, one past AppCompatTheme_windowNoTitle at 2753.
     */
    public static final int BottomAppBar_backgroundTint = 2754;
    public static final int BottomAppBar_fabAlignmentMode = 2755;
    public static final int BottomAppBar_fabCradleMargin = 2756;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 2757;
    public static final int BottomAppBar_fabCradleVerticalOffset = 2758;
    public static final int BottomAppBar_hideOnScroll = 2759;
    public static final int BottomNavigationView_elevation = 2760;
    public static final int BottomNavigationView_itemBackground = 2761;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 2762;
    public static final int BottomNavigationView_itemIconSize = 2763;
    public static final int BottomNavigationView_itemIconTint = 2764;
    public static final int BottomNavigationView_itemTextAppearanceActive = 2765;
    public static final int BottomNavigationView_itemTextAppearanceInactive = 2766;
    public static final int BottomNavigationView_itemTextColor = 2767;
    public static final int BottomNavigationView_labelVisibilityMode = 2768;
    public static final int BottomNavigationView_menu = 2769;
    /**
     * The group for these four names is BottomSheetBehavior_Layout, and the attribute part begins
     * with behavior_. They take 2770 to 2773.
     */
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 2770;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 2771;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 2772;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 2773;
    public static final int ButtonBarLayout_allowStacking = 2774;
    public static final int CardView_android_minHeight = 2775;
    public static final int CardView_android_minWidth = 2776;
    public static final int CardView_cardBackgroundColor = 2777;
    public static final int CardView_cardCornerRadius = 2778;
    public static final int CardView_cardElevation = 2779;
    public static final int CardView_cardMaxElevation = 2780;
    public static final int CardView_cardPreventCornerOverlap = 2781;
    public static final int CardView_cardUseCompatPadding = 2782;
    public static final int CardView_contentPadding = 2783;
    public static final int CardView_contentPaddingBottom = 2784;
    public static final int CardView_contentPaddingLeft = 2785;
    public static final int CardView_contentPaddingRight = 2786;
    public static final int CardView_contentPaddingTop = 2787;
    /**
     * CheckableImageView_android_clickable (2789) and CircleProgressBar_android_clickable (2833)
     * name the same platform attribute under different groups. They must be kept apart.
     */
    public static final int CheckableImageView_android_checked = 2788;
    public static final int CheckableImageView_android_clickable = 2789;
    public static final int CheckableImageView_src = 2790;
    /**
     * Chip and ChipGroup are separate groups. Chip runs from 2791 to 2824, which is 34 values.
     * ChipGroup follows at 2825 to 2830.
     */
    public static final int Chip_android_checkable = 2791;
    public static final int Chip_android_ellipsize = 2792;
    public static final int Chip_android_maxWidth = 2793;
    public static final int Chip_android_text = 2794;
    public static final int Chip_android_textAppearance = 2795;
    public static final int Chip_checkedIcon = 2796;
    public static final int Chip_checkedIconEnabled = 2797;
    public static final int Chip_checkedIconVisible = 2798;
    public static final int Chip_chipBackgroundColor = 2799;
    public static final int Chip_chipCornerRadius = 2800;
    public static final int Chip_chipEndPadding = 2801;
    public static final int Chip_chipIcon = 2802;
    public static final int Chip_chipIconEnabled = 2803;
    public static final int Chip_chipIconSize = 2804;
    public static final int Chip_chipIconTint = 2805;
    public static final int Chip_chipIconVisible = 2806;
    public static final int Chip_chipMinHeight = 2807;
    public static final int Chip_chipStartPadding = 2808;
    public static final int Chip_chipStrokeColor = 2809;
    public static final int Chip_chipStrokeWidth = 2810;
    public static final int Chip_closeIcon = 2811;
    public static final int Chip_closeIconEnabled = 2812;
    public static final int Chip_closeIconEndPadding = 2813;
    public static final int Chip_closeIconSize = 2814;
    public static final int Chip_closeIconStartPadding = 2815;
    public static final int Chip_closeIconTint = 2816;
    public static final int Chip_closeIconVisible = 2817;
    public static final int Chip_hideMotionSpec = 2818;
    public static final int Chip_iconEndPadding = 2819;
    public static final int Chip_iconStartPadding = 2820;
    public static final int Chip_rippleColor = 2821;
    public static final int Chip_showMotionSpec = 2822;
    public static final int Chip_textEndPadding = 2823;
    public static final int Chip_textStartPadding = 2824;
    public static final int ChipGroup_checkedChip = 2825;
    public static final int ChipGroup_chipSpacing = 2826;
    public static final int ChipGroup_chipSpacingHorizontal = 2827;
    public static final int ChipGroup_chipSpacingVertical = 2828;
    public static final int ChipGroup_singleLine = 2829;
    public static final int ChipGroup_singleSelection = 2830;
    /**
     * CircleProgressBar runs from 2831 to 2859, which is 29 values. It mixes platform-namespace
     * entries (android_clickable through android_textSize) with bare attribute names, and both
     * kinds share one numbering.
     */
    public static final int CircleProgressBar_anchorColor = 2831;
    public static final int CircleProgressBar_anchorWidth = 2832;
    public static final int CircleProgressBar_android_clickable = 2833;
    public static final int CircleProgressBar_android_hint = 2834;
    public static final int CircleProgressBar_android_max = 2835;
    public static final int CircleProgressBar_android_progress = 2836;
    public static final int CircleProgressBar_android_textColor = 2837;
    public static final int CircleProgressBar_android_textColorHint = 2838;
    public static final int CircleProgressBar_android_textSize = 2839;
    public static final int CircleProgressBar_animTime = 2840;
    public static final int CircleProgressBar_arcColors = 2841;
    public static final int CircleProgressBar_arcProgressPadding = 2842;
    public static final int CircleProgressBar_arcWidth = 2843;
    public static final int CircleProgressBar_blockWidth = 2844;
    public static final int CircleProgressBar_circleColor = 2845;
    public static final int CircleProgressBar_circlePadding = 2846;
    public static final int CircleProgressBar_hintPadding = 2847;
    public static final int CircleProgressBar_hintTextSize = 2848;
    public static final int CircleProgressBar_maxAngle = 2849;
    public static final int CircleProgressBar_seekColor = 2850;
    public static final int CircleProgressBar_seekEnable = 2851;
    public static final int CircleProgressBar_seekTextSize = 2852;
    public static final int CircleProgressBar_showText = 2853;
    public static final int CircleProgressBar_startAngle = 2854;
    public static final int CircleProgressBar_startAngleColor = 2855;
    public static final int CircleProgressBar_sweepColors = 2856;
    public static final int CircleProgressBar_textUnit = 2857;
    public static final int CircleProgressBar_unitTextColor = 2858;
    public static final int CircleProgressBar_unitTextSize = 2859;
    /**
     * These two CollapsingToolbarLayout_Layout entries appear above the CollapsingToolbarLayout
     * entries but carry higher values, 2876 and 2877, than the 2860 to 2864 that follow. Position
     * in this file does not imply numeric order. Code that assumes the constants rise in the order
     * they are listed would misread this pair.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 2876;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 2877;
    /**
     * CollapsingToolbarLayout continues from 2860, one past CircleProgressBar_unitTextSize at
     * 2859. It is numbered independently of the CollapsingToolbarLayout_Layout pair listed just
     * above.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 2860;
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 2861;
    public static final int CollapsingToolbarLayout_contentScrim = 2862;
    public static final int CollapsingToolbarLayout_expandedTitleGravity = 2863;
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 2864;
  }
}
