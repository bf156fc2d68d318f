/*
 * Declares named int constants, grouped into the nested classes attr, bool, color, id, style and
 * styleable, with no methods, no mutable state and no call order. Every field is public static
 * final int and is set from a literal, so each one is a compile-time constant that javac copies
 * into any class that reads it; a changed value reaches those classes only after they are
 * recompiled as well. Because they are constants, the fields can serve as switch case labels and
 * as annotation element values, where a plain int field could not. The groups sit in separate
 * numeric ranges (attr 37–351, bool 730–735, color 736–910, id 911–912, style 1949–2278, styleable
 * 2522–3515), so no value in one group equals a value in another.
 */
package org.telvemex.library;

/**
 * R2 is final, so no subclass can add or hide fields. Its nested classes are static, so code
 * reaches a field as R2.group.name without creating an R2 instance.
 */
public final class R2 {
  /**
   * The values rise by one per declared field, from 37 up to 351, which makes 315 fields. Names
   * are sorted by character code, so the uppercase-first names (SpinKitViewStyle, SpinKit_Color,
   * SpinKit_Style, WheelStyle) come before every lowercase-first one.
   */
  public static final class attr {
    /**
     * Because the block counts up by one, a field's position fixes its value. For example,
     * actionBarDivider is the fifth field, so its value is 37 + 4 = 41. Adding a field in the
     * middle without renumbering would give two fields the same value.
     */
    public static final int SpinKitViewStyle=37;
    /**
     * SpinKit_Color (38) and SpinKitViewStyle (37) are separate constants that differ by one.
     * Passing one where the other is meant still compiles, so a mix-up shows only at run time.
     */
    public static final int SpinKit_Color=38;
    public static final int SpinKit_Style=39;
    public static final int WheelStyle=40;
    public static final int actionBarDivider=41;
    public static final int actionBarItemBackground=42;
    public static final int actionBarPopupTheme=43;
    public static final int actionBarSize=44;
    public static final int actionBarSplitStyle=45;
    public static final int actionBarStyle=46;
    public static final int actionBarTabBarStyle=47;
    public static final int actionBarTabStyle=48;
    public static final int actionBarTabTextStyle=49;
    public static final int actionBarTheme=50;
    public static final int actionBarWidgetTheme=51;
    public static final int actionButtonStyle=52;
    public static final int actionDropDownStyle=53;
    public static final int actionLayout=54;
    public static final int actionMenuTextAppearance=55;
    public static final int actionMenuTextColor=56;
    public static final int actionModeBackground=57;
    public static final int actionModeCloseButtonStyle=58;
    public static final int actionModeCloseDrawable=59;
    public static final int actionModeCopyDrawable=60;
    public static final int actionModeCutDrawable=61;
    public static final int actionModeFindDrawable=62;
    public static final int actionModePasteDrawable=63;
    public static final int actionModePopupWindowStyle=64;
    public static final int actionModeSelectAllDrawable=65;
    public static final int actionModeShareDrawable=66;
    public static final int actionModeSplitBackground=67;
    public static final int actionModeStyle=68;
    public static final int actionModeWebSearchDrawable=69;
    public static final int actionOverflowButtonStyle=70;
    public static final int actionOverflowMenuStyle=71;
    public static final int actionProviderClass=72;
    public static final int actionViewClass=73;
    public static final int activityChooserViewStyle=74;
    public static final int actualCount=75;
    public static final int alertDialogButtonGroupStyle=76;
    public static final int alertDialogCenterButtons=77;
    public static final int alertDialogStyle=78;
    public static final int alertDialogTheme=79;
    public static final int allowStacking=80;
    public static final int alpha=81;
    public static final int alphabeticModifiers=82;
    public static final int anchorColor=83;
    public static final int anchorWidth=84;
    public static final int animTime=85;
    public static final int arcColors=86;
    public static final int arcProgressPadding=87;
    public static final int arcWidth=88;
    public static final int arrowHeadLength=89;
    public static final int arrowShaftLength=90;
    public static final int autoCompleteTextViewStyle=91;
    public static final int autoSizeMaxTextSize=92;
    public static final int autoSizeMinTextSize=93;
    public static final int autoSizePresetSizes=94;
    public static final int autoSizeStepGranularity=95;
    public static final int autoSizeTextType=96;
    /**
     * attr.background is 97, while styleable.ActionBar_background is 2522. A shared suffix links
     * nothing in the code, so read each value from its own group.
     */
    public static final int background=97;
    public static final int backgroundSplit=98;
    public static final int backgroundStacked=99;
    public static final int backgroundTint=100;
    public static final int backgroundTintMode=101;
    public static final int background_color=102;
    public static final int barLength=103;
    public static final int barrierAllowsGoneWidgets=104;
    public static final int barrierDirection=105;
    public static final int behavior_autoHide=106;
    public static final int behavior_fitToContents=107;
    public static final int behavior_hideable=108;
    public static final int behavior_overlapTop=109;
    public static final int behavior_peekHeight=110;
    public static final int behavior_skipCollapsed=111;
    public static final int blockWidth=112;
    public static final int borderWidth=113;
    public static final int borderlessButtonStyle=114;
    public static final int bottomAppBarStyle=115;
    public static final int bottomNavigationStyle=116;
    public static final int bottomSheetDialogTheme=117;
    public static final int bottomSheetStyle=118;
    public static final int boxBackgroundColor=119;
    public static final int boxBackgroundMode=120;
    public static final int boxCollapsedPaddingTop=121;
    public static final int boxCornerRadiusBottomEnd=122;
    public static final int boxCornerRadiusBottomStart=123;
    public static final int boxCornerRadiusTopEnd=124;
    public static final int boxCornerRadiusTopStart=125;
    public static final int boxStrokeColor=126;
    public static final int boxStrokeWidth=127;
    public static final int buttonBarButtonStyle=128;
    public static final int buttonBarNegativeButtonStyle=129;
    public static final int buttonBarNeutralButtonStyle=130;
    public static final int buttonBarPositiveButtonStyle=131;
    public static final int buttonBarStyle=132;
    public static final int buttonCompat=133;
    public static final int buttonGravity=134;
    public static final int buttonIconDimen=135;
    public static final int buttonPanelSideLayout=136;
    public static final int buttonStyle=137;
    public static final int buttonStyleSmall=138;
    public static final int buttonTint=139;
    public static final int buttonTintMode=140;
    public static final int cardBackgroundColor=141;
    public static final int cardCornerRadius=142;
    public static final int cardElevation=143;
    public static final int cardMaxElevation=144;
    public static final int cardPreventCornerOverlap=145;
    public static final int cardUseCompatPadding=146;
    public static final int cardViewStyle=147;
    public static final int chainUseRtl=148;
    public static final int checkableImageViewStyle=149;
    public static final int checkboxStyle=150;
    public static final int checkedChip=151;
    public static final int checkedIcon=152;
    public static final int checkedIconEnabled=153;
    public static final int checkedIconVisible=154;
    public static final int checkedTextViewStyle=155;
    public static final int chipBackgroundColor=156;
    public static final int chipCornerRadius=157;
    public static final int chipEndPadding=158;
    public static final int chipGroupStyle=159;
    public static final int chipIcon=160;
    public static final int chipIconEnabled=161;
    public static final int chipIconSize=162;
    public static final int chipIconTint=163;
    public static final int chipIconVisible=164;
    public static final int chipMinHeight=165;
    public static final int chipSpacing=166;
    public static final int chipSpacingHorizontal=167;
    public static final int chipSpacingVertical=168;
    public static final int chipStandaloneStyle=169;
    public static final int chipStartPadding=170;
    public static final int chipStrokeColor=171;
    public static final int chipStrokeWidth=172;
    public static final int chipStyle=173;
    public static final int circleColor=174;
    public static final int circlePadding=175;
    public static final int closeIcon=176;
    public static final int closeIconEnabled=177;
    public static final int closeIconEndPadding=178;
    public static final int closeIconSize=179;
    public static final int closeIconStartPadding=180;
    public static final int closeIconTint=181;
    public static final int closeIconVisible=182;
    public static final int closeItemLayout=183;
    public static final int collapseContentDescription=184;
    public static final int collapseIcon=185;
    public static final int collapsedTitleGravity=186;
    public static final int collapsedTitleTextAppearance=187;
    /**
     * Inside attr, a bare reference to color means this int field, not the nested class R2.color.
     * In Java a variable wins over a type when a simple name is ambiguous. Code outside the class
     * keeps the two apart as R2.attr.color and R2.color.
     */
    public static final int color=188;
    /**
     * Here colorAccent is 189, but color.colorAccent is 787. Only the group qualifier tells them
     * apart. With on-demand static imports of both groups, a bare colorAccent becomes ambiguous
     * and fails to compile wherever it is used.
     */
    public static final int colorAccent=189;
    public static final int colorBackgroundFloating=190;
    public static final int colorButtonNormal=191;
    public static final int colorControlActivated=192;
    public static final int colorControlHighlight=193;
    public static final int colorControlNormal=194;
    public static final int colorError=195;
    public static final int colorPrimary=196;
    public static final int colorPrimaryDark=197;
    public static final int colorSecondary=198;
    public static final int colorSwitchThumbNormal=199;
    public static final int commitIcon=200;
    public static final int constraintSet=201;
    public static final int constraint_referenced_ids=202;
    public static final int content=203;
    public static final int contentDescription=204;
    public static final int contentInsetEnd=205;
    public static final int contentInsetEndWithActions=206;
    public static final int contentInsetLeft=207;
    public static final int contentInsetRight=208;
    public static final int contentInsetStart=209;
    public static final int contentInsetStartWithNavigation=210;
    public static final int contentPadding=211;
    public static final int contentPaddingBottom=212;
    public static final int contentPaddingLeft=213;
    public static final int contentPaddingRight=214;
    public static final int contentPaddingTop=215;
    public static final int contentScrim=216;
    public static final int controlBackground=217;
    public static final int coordinatorLayoutStyle=218;
    public static final int cornerRadius=219;
    public static final int counterEnabled=220;
    public static final int counterMaxLength=221;
    public static final int counterOverflowTextAppearance=222;
    public static final int counterTextAppearance=223;
    public static final int customNavigationLayout=224;
    public static final int defaultQueryHint=225;
    public static final int dialogCornerRadius=226;
    public static final int dialogPreferredPadding=227;
    public static final int dialogTheme=228;
    public static final int displayOptions=229;
    public static final int divider=230;
    public static final int dividerHorizontal=231;
    public static final int dividerPadding=232;
    public static final int dividerVertical=233;
    public static final int drawableBottomCompat=234;
    public static final int drawableEndCompat=235;
    public static final int drawableLeftCompat=236;
    public static final int drawableRightCompat=237;
    public static final int drawableSize=238;
    public static final int drawableStartCompat=239;
    public static final int drawableTint=240;
    public static final int drawableTintMode=241;
    public static final int drawableTopCompat=242;
    public static final int drawerArrowStyle=243;
    public static final int dropDownListViewStyle=244;
    public static final int dropdownListPreferredItemHeight=245;
    public static final int editTextBackground=246;
    public static final int editTextColor=247;
    public static final int editTextStyle=248;
    public static final int elevation=249;
    public static final int emptyVisibility=250;
    public static final int enforceMaterialTheme=251;
    public static final int enforceTextAppearance=252;
    public static final int errorEnabled=253;
    public static final int errorTextAppearance=254;
    public static final int expandActivityOverflowButtonDrawable=255;
    /**
     * expandActivityOverflowButtonDrawable (255) is declared before expandable_animation (256)
     * because uppercase 'A' sorts before lowercase 'a' by character code. For the same reason,
     * expanded (269) comes after the whole expandable_ run.
     */
    public static final int expandable_animation=256;
    public static final int expandable_duration=257;
    public static final int expandable_isExpanded=258;
    public static final int expandable_parentLayout=259;
    public static final int expandable_secondLayout=260;
    public static final int expandable_showSpinner=261;
    public static final int expandable_spinner=262;
    public static final int expandable_spinner_animate=263;
    public static final int expandable_spinner_color=264;
    public static final int expandable_spinner_gravity=265;
    public static final int expandable_spinner_margin=266;
    public static final int expandable_spinner_rotation=267;
    public static final int expandable_spinner_size=268;
    public static final int expanded=269;
    public static final int expandedTitleGravity=270;
    public static final int expandedTitleMargin=271;
    public static final int expandedTitleMarginBottom=272;
    public static final int expandedTitleMarginEnd=273;
    public static final int expandedTitleMarginStart=274;
    public static final int expandedTitleMarginTop=275;
    public static final int expandedTitleTextAppearance=276;
    public static final int fabAlignmentMode=277;
    public static final int fabCradleMargin=278;
    public static final int fabCradleRoundedCornerRadius=279;
    public static final int fabCradleVerticalOffset=280;
    public static final int fabCustomSize=281;
    public static final int fabSize=282;
    public static final int fastScrollEnabled=283;
    public static final int fastScrollHorizontalThumbDrawable=284;
    public static final int fastScrollHorizontalTrackDrawable=285;
    public static final int fastScrollVerticalThumbDrawable=286;
    public static final int fastScrollVerticalTrackDrawable=287;
    public static final int firstBaselineToTopHeight=288;
    public static final int floatingActionButtonStyle=289;
    public static final int font=290;
    public static final int fontFamily=291;
    public static final int fontProviderAuthority=292;
    public static final int fontProviderCerts=293;
    public static final int fontProviderFetchStrategy=294;
    public static final int fontProviderFetchTimeout=295;
    public static final int fontProviderPackage=296;
    public static final int fontProviderQuery=297;
    public static final int fontStyle=298;
    public static final int fontVariationSettings=299;
    public static final int fontWeight=300;
    public static final int foregroundInsidePadding=301;
    public static final int gapBetweenBars=302;
    public static final int gapBetweenLineAndText=303;
    public static final int goIcon=304;
    public static final int headerLayout=305;
    public static final int height=306;
    public static final int helperText=307;
    public static final int helperTextEnabled=308;
    public static final int helperTextTextAppearance=309;
    public static final int hideMotionSpec=310;
    public static final int hideOnContentScroll=311;
    public static final int hideOnScroll=312;
    public static final int highColor=313;
    public static final int highHeight=314;
    public static final int hintAnimationEnabled=315;
    public static final int hintEnabled=316;
    public static final int hintPadding=317;
    public static final int hintTextAppearance=318;
    public static final int hintTextSize=319;
    public static final int homeAsUpIndicator=320;
    public static final int homeLayout=321;
    public static final int hoveredFocusedTranslationZ=322;
    public static final int icon=323;
    public static final int iconEndPadding=324;
    public static final int iconGravity=325;
    public static final int iconPadding=326;
    public static final int iconSize=327;
    public static final int iconStartPadding=328;
    public static final int iconTint=329;
    public static final int iconTintMode=330;
    public static final int iconifiedByDefault=331;
    public static final int imageButtonStyle=332;
    public static final int indeterminateProgressStyle=333;
    public static final int initialActivityCount=334;
    public static final int insetForeground=335;
    public static final int isLightTheme=336;
    public static final int itemBackground=337;
    public static final int itemHorizontalPadding=338;
    public static final int itemHorizontalTranslationEnabled=339;
    public static final int itemIconPadding=340;
    public static final int itemIconSize=341;
    public static final int itemIconTint=342;
    public static final int itemPadding=343;
    public static final int itemSpacing=344;
    public static final int itemTextAppearance=345;
    public static final int itemTextAppearanceActive=346;
    public static final int itemTextAppearanceInactive=347;
    public static final int itemTextColor=348;
    public static final int keylines=349;
    public static final int labelVisibilityMode=350;
    /**
     * This is the last attr field, at 351: 351 − 37 + 1 = 315 fields, one per declared line.
     */
    public static final int lastBaselineToBottomHeight=351;
  }
  /**
   * Six values, from 730 to 735. They lie well above attr's highest value of 351, so no bool
   * constant can equal an attr constant.
   */
  public static final class bool {
    public static final int abc_action_bar_embed_tabs=730;
    public static final int abc_allow_stacked_button_bar=731;
    public static final int abc_config_actionMenuItemAllCaps=732;
    public static final int abc_config_closeDialogWhenTouchOutside=733;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=734;
    /**
     * The last bool value is 735. The color group begins at 736, so bool and color together form
     * one unbroken rising run.
     */
    public static final int mtrl_btn_textappearance_all_caps=735;
  }
  /**
   * 175 values, from 736 to 910 (910 − 736 + 1 = 175), one per declared field in sorted-name
   * order. Inserting a field without shifting the rest would collide with the id group, which
   * starts at 911.
   */
  public static final class color {
    public static final int abc_background_cache_hint_selector_material_dark=736;
    public static final int abc_background_cache_hint_selector_material_light=737;
    public static final int abc_btn_colored_borderless_text_material=738;
    public static final int abc_btn_colored_text_material=739;
    public static final int abc_color_highlight_material=740;
    public static final int abc_hint_foreground_material_dark=741;
    public static final int abc_hint_foreground_material_light=742;
    public static final int abc_input_method_navigation_guard=743;
    public static final int abc_primary_text_disable_only_material_dark=744;
    public static final int abc_primary_text_disable_only_material_light=745;
    public static final int abc_primary_text_material_dark=746;
    public static final int abc_primary_text_material_light=747;
    public static final int abc_search_url_text=748;
    public static final int abc_search_url_text_normal=749;
    public static final int abc_search_url_text_pressed=750;
    public static final int abc_search_url_text_selected=751;
    public static final int abc_secondary_text_material_dark=752;
    public static final int abc_secondary_text_material_light=753;
    public static final int abc_tint_btn_checkable=754;
    public static final int abc_tint_default=755;
    public static final int abc_tint_edittext=756;
    public static final int abc_tint_seek_thumb=757;
    public static final int abc_tint_spinner=758;
    public static final int abc_tint_switch_track=759;
    public static final int accent_material_dark=760;
    public static final int accent_material_light=761;
    public static final int background_floating_material_dark=762;
    public static final int background_floating_material_light=763;
    public static final int background_material_dark=764;
    public static final int background_material_light=765;
    public static final int black=766;
    public static final int bright_foreground_disabled_material_dark=767;
    public static final int bright_foreground_disabled_material_light=768;
    public static final int bright_foreground_inverse_material_dark=769;
    public static final int bright_foreground_inverse_material_light=770;
    public static final int bright_foreground_material_dark=771;
    public static final int bright_foreground_material_light=772;
    public static final int button_black=773;
    public static final int button_black_ripple=774;
    public static final int button_gray_bg=775;
    public static final int button_gray_disable=776;
    public static final int button_gray_disable_text=777;
    public static final int button_gray_ripple=778;
    public static final int button_material_dark=779;
    public static final int button_material_light=780;
    public static final int card_bg=781;
    public static final int card_bg_ripple=782;
    public static final int cardview_dark_background=783;
    public static final int cardview_light_background=784;
    public static final int cardview_shadow_end_color=785;
    public static final int cardview_shadow_start_color=786;
    /**
     * colorAccent, colorPrimary and colorPrimaryDark take 787, 788 and 789 here. The attr fields
     * with the same names hold 189, 196 and 197, so the enclosing group decides which number a
     * reference gets.
     */
    public static final int colorAccent=787;
    public static final int colorPrimary=788;
    public static final int colorPrimaryDark=789;
    /**
     * color_primary (790) and colorPrimary (788) are separate constants whose names differ only by
     * an underscore and letter case. Typing one for the other compiles and quietly yields a
     * different number.
     */
    public static final int color_primary=790;
    public static final int color_primary_dark=791;
    public static final int dark_20=792;
    public static final int dark_80=793;
    public static final int dark_edit_text_color=794;
    public static final int dark_title_bg=795;
    public static final int design_bottom_navigation_shadow_color=796;
    public static final int design_default_color_primary=797;
    public static final int design_default_color_primary_dark=798;
    public static final int design_error=799;
    public static final int design_fab_shadow_end_color=800;
    public static final int design_fab_shadow_mid_color=801;
    public static final int design_fab_shadow_start_color=802;
    public static final int design_fab_stroke_end_inner_color=803;
    public static final int design_fab_stroke_end_outer_color=804;
    public static final int design_fab_stroke_top_inner_color=805;
    public static final int design_fab_stroke_top_outer_color=806;
    public static final int design_snackbar_background_color=807;
    public static final int design_tint_password_toggle=808;
    public static final int dialog_bg=809;
    public static final int dialog_bg_white=810;
    public static final int dim_foreground_disabled_material_dark=811;
    public static final int dim_foreground_disabled_material_light=812;
    public static final int dim_foreground_material_dark=813;
    public static final int dim_foreground_material_light=814;
    public static final int disable_text_color=815;
    public static final int divider_dark=816;
    public static final int divider_light=817;
    public static final int edit_bg=818;
    public static final int error_color_material=819;
    public static final int error_color_material_dark=820;
    public static final int error_color_material_light=821;
    public static final int foreground_material_dark=822;
    public static final int foreground_material_light=823;
    public static final int group_label=824;
    public static final int highlighted_text_material_dark=825;
    public static final int highlighted_text_material_light=826;
    public static final int label_group_bg=827;
    public static final int label_group_ripple=828;
    public static final int label_text_color=829;
    public static final int label_text_color_accent=830;
    public static final int light_blue=831;
    public static final int lighter_content_bg=832;
    public static final int major_text_accent_color=833;
    public static final int major_text_color=834;
    public static final int major_text_color_secondary=835;
    public static final int major_text_warning=836;
    public static final int material_blue_grey_800=837;
    public static final int material_blue_grey_900=838;
    public static final int material_blue_grey_950=839;
    public static final int material_deep_teal_200=840;
    public static final int material_deep_teal_500=841;
    public static final int material_grey_100=842;
    public static final int material_grey_300=843;
    public static final int material_grey_50=844;
    public static final int material_grey_600=845;
    public static final int material_grey_800=846;
    public static final int material_grey_850=847;
    public static final int material_grey_900=848;
    public static final int mcv_text_date_dark=849;
    public static final int mcv_text_date_light=850;
    public static final int mtrl_bottom_nav_colored_item_tint=851;
    public static final int mtrl_bottom_nav_item_tint=852;
    public static final int mtrl_btn_bg_color_disabled=853;
    public static final int mtrl_btn_bg_color_selector=854;
    public static final int mtrl_btn_ripple_color=855;
    public static final int mtrl_btn_stroke_color_selector=856;
    public static final int mtrl_btn_text_btn_ripple_color=857;
    public static final int mtrl_btn_text_color_disabled=858;
    public static final int mtrl_btn_text_color_selector=859;
    public static final int mtrl_btn_transparent_bg_color=860;
    public static final int mtrl_chip_background_color=861;
    public static final int mtrl_chip_close_icon_tint=862;
    public static final int mtrl_chip_ripple_color=863;
    public static final int mtrl_chip_text_color=864;
    public static final int mtrl_fab_ripple_color=865;
    public static final int mtrl_scrim_color=866;
    public static final int mtrl_tabs_colored_ripple_color=867;
    public static final int mtrl_tabs_icon_color_selector=868;
    public static final int mtrl_tabs_icon_color_selector_colored=869;
    public static final int mtrl_tabs_legacy_text_color_selector=870;
    public static final int mtrl_tabs_ripple_color=871;
    public static final int mtrl_text_btn_text_color_selector=872;
    public static final int mtrl_textinput_default_box_stroke_color=873;
    public static final int mtrl_textinput_disabled_color=874;
    public static final int mtrl_textinput_filled_box_default_background_color=875;
    public static final int mtrl_textinput_hovered_box_stroke_color=876;
    public static final int notification_action_color_filter=877;
    public static final int notification_icon_bg_color=878;
    public static final int notification_material_background_media_default_color=879;
    public static final int primary_dark_material_dark=880;
    public static final int primary_dark_material_light=881;
    public static final int primary_material_dark=882;
    public static final int primary_material_light=883;
    public static final int primary_text_default_material_dark=884;
    public static final int primary_text_default_material_light=885;
    public static final int primary_text_disabled_material_dark=886;
    public static final int primary_text_disabled_material_light=887;
    public static final int red=888;
    public static final int ripple_color_button=889;
    public static final int ripple_material_dark=890;
    public static final int ripple_material_light=891;
    public static final int secondary_text_default_material_dark=892;
    public static final int secondary_text_default_material_light=893;
    public static final int secondary_text_disabled_material_dark=894;
    public static final int secondary_text_disabled_material_light=895;
    public static final int switch_thumb=896;
    public static final int switch_thumb_disabled_material_dark=897;
    public static final int switch_thumb_disabled_material_light=898;
    public static final int switch_thumb_material_dark=899;
    public static final int switch_thumb_material_light=900;
    public static final int switch_thumb_normal_material_dark=901;
    public static final int switch_thumb_normal_material_light=902;
    public static final int switch_thumb_unchecked=903;
    public static final int switch_track=904;
    public static final int tab_text=905;
    public static final int tooltip_background_dark=906;
    public static final int tooltip_background_light=907;
    /**
     * transparent is 908, and white follows at 909. Like every field in this group, it is a bare
     * int and carries no colour value of its own.
     */
    public static final int transparent=908;
    public static final int white=909;
    public static final int window_bg_darker=910;
  }
  /**
   * The ids that BaseDialog binds with ButterKnife; the values continue from color (910).
   */
  public static final class id {
    /**
     * btnCancel is 911 and btnOk is 912. Both are plain int constants, so swapping them at a use
     * site still compiles and only shows up in behaviour.
     */
    public static final int btnCancel=911;
    /**
     * 912 is the highest value below the style group. Style starts at 0x0000079d, which is 1949.
     */
    public static final int btnOk=912;
  }

    /**
     * The first 31 fields are written in hexadecimal and the rest in decimal; Java treats both
     * alike. 0x0000079d is 1949 and 0x000007bb is 1979, so the hex fields cover 1949 through 1979,
     * and the decimal run picks up at 1980.
     */
    public static final class style {
        public static final int AlertDialog_AppCompat = 0x0000079d;
        public static final int AlertDialog_AppCompat_Light = 0x0000079e;
        public static final int Animation_AppCompat_Dialog = 0x0000079f;
        public static final int Animation_AppCompat_DropDownUp = 0x000007a0;
        public static final int Animation_AppCompat_Tooltip = 0x000007a1;
        public static final int Animation_Design_BottomSheetDialog = 0x000007a2;
        /**
         * AppTheme is 0x000007a3, which works out as 7·256 + 10·16 + 3 = 1955. It is the seventh
         * field, matching 1949 + 6.
         */
        public static final int AppTheme = 0x000007a3;
        public static final int Base_AlertDialog_AppCompat = 0x000007a4;
        public static final int Base_AlertDialog_AppCompat_Light = 0x000007a5;
        public static final int Base_Animation_AppCompat_Dialog = 0x000007a6;
        public static final int Base_Animation_AppCompat_DropDownUp = 0x000007a7;
        public static final int Base_Animation_AppCompat_Tooltip = 0x000007a8;
        public static final int Base_CardView = 0x000007a9;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 0x000007aa;
        public static final int Base_DialogWindowTitle_AppCompat = 0x000007ab;
        public static final int Base_TextAppearance_AppCompat = 0x000007ac;
        public static final int Base_TextAppearance_AppCompat_Body1 = 0x000007ad;
        public static final int Base_TextAppearance_AppCompat_Body2 = 0x000007ae;
        public static final int Base_TextAppearance_AppCompat_Button = 0x000007af;
        public static final int Base_TextAppearance_AppCompat_Caption = 0x000007b0;
        public static final int Base_TextAppearance_AppCompat_Display1 = 0x000007b1;
        public static final int Base_TextAppearance_AppCompat_Display2 = 0x000007b2;
        public static final int Base_TextAppearance_AppCompat_Display3 = 0x000007b3;
        public static final int Base_TextAppearance_AppCompat_Display4 = 0x000007b4;
        public static final int Base_TextAppearance_AppCompat_Headline = 0x000007b5;
        public static final int Base_TextAppearance_AppCompat_Inverse = 0x000007b6;
        public static final int Base_TextAppearance_AppCompat_Large = 0x000007b7;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x000007b8;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x000007b9;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x000007ba;
        /**
         * The decimal fields that follow do not appear in numeric order. The first five declared
         * are 2252, 2254, 2253, 2160 and 1980, and the later rising run skips exactly those
         * numbers (Platform_AppCompat_Light is 2159, then Platform_MaterialComponents_Dialog is
         * 2161). Declaration order has no effect on the values, so check any added value against
         * the whole group, not only its neighbours. The last style value is 2278.
         */
        public static final int Base_TextAppearance_AppCompat_Medium = 0x000007bb;

        /**
         * TextAppearance.AppCompat.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Inverse = 2252;

        /**
         * TextAppearance.AppCompat.Large.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Large_Inverse = 2254;

        /**
         * TextAppearance.AppCompat.Large
         *
         *
         */
        public static final int TextAppearance_AppCompat_Large = 2253;

        /**
         * Platform.MaterialComponents
         *
         *
         */
        public static final int Platform_MaterialComponents = 2160;

        /**
         * Base.TextAppearance.AppCompat.Medium.Inverse
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 1980;

        /**
         * Base.TextAppearance.AppCompat.Menu
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Menu = 1981;

        /**
         * Base.TextAppearance.AppCompat.SearchResult
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_SearchResult = 1982;

        /**
         * Base.TextAppearance.AppCompat.SearchResult.Subtitle
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 1983;

        /**
         * Base.TextAppearance.AppCompat.SearchResult.Title
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 1984;

        /**
         * Base.TextAppearance.AppCompat.Small
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Small = 1985;

        /**
         * Base.TextAppearance.AppCompat.Small.Inverse
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 1986;

        /**
         * Base.TextAppearance.AppCompat.Subhead
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Subhead = 1987;

        /**
         * Base.TextAppearance.AppCompat.Subhead.Inverse
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 1988;

        /**
         * Base.TextAppearance.AppCompat.Title
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Title = 1989;

        /**
         * Base.TextAppearance.AppCompat.Title.Inverse
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 1990;

        /**
         * Base.TextAppearance.AppCompat.Tooltip
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Tooltip = 1991;

        /**
         * Base.TextAppearance.AppCompat.Widget.ActionBar.Menu
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 1992;

        /**
         * Base.TextAppearance.AppCompat.Widget.ActionBar.Subtitle
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 1993;

        /**
         * Base.TextAppearance.AppCompat.Widget.ActionBar.Subtitle.Inverse
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 1994;

        /**
         * Base.TextAppearance.AppCompat.Widget.ActionBar.Title
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 1995;

        /**
         * Base.TextAppearance.AppCompat.Widget.ActionBar.Title.Inverse
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 1996;

        /**
         * Base.TextAppearance.AppCompat.Widget.ActionMode.Subtitle
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 1997;

        /**
         * Base.TextAppearance.AppCompat.Widget.ActionMode.Title
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 1998;

        /**
         * Base.TextAppearance.AppCompat.Widget.Button
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 1999;

        /**
         * Base.TextAppearance.AppCompat.Widget.Button.Borderless.Colored
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2000;

        /**
         * Base.TextAppearance.AppCompat.Widget.Button.Colored
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2001;

        /**
         * Base.TextAppearance.AppCompat.Widget.Button.Inverse
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2002;

        /**
         * Base.TextAppearance.AppCompat.Widget.DropDownItem
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2003;

        /**
         * Base.TextAppearance.AppCompat.Widget.PopupMenu.Header
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2004;

        /**
         * Base.TextAppearance.AppCompat.Widget.PopupMenu.Large
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2005;

        /**
         * Base.TextAppearance.AppCompat.Widget.PopupMenu.Small
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2006;

        /**
         * Base.TextAppearance.AppCompat.Widget.Switch
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2007;

        /**
         * Base.TextAppearance.AppCompat.Widget.TextView.SpinnerItem
         *
         *
         */
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2008;

        /**
         * Base.TextAppearance.Widget.AppCompat.ExpandedMenu.Item
         *
         *
         */
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2009;

        /**
         * Base.TextAppearance.Widget.AppCompat.Toolbar.Subtitle
         *
         *
         */
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2010;

        /**
         * Base.TextAppearance.Widget.AppCompat.Toolbar.Title
         *
         *
         */
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2011;

        /**
         * Base.ThemeOverlay.AppCompat
         *
         *
         */
        public static final int Base_ThemeOverlay_AppCompat = 2012;

        /**
         * Base.ThemeOverlay.AppCompat.ActionBar
         *
         *
         */
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2013;

        /**
         * Base.ThemeOverlay.AppCompat.Dark
         *
         *
         */
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2014;

        /**
         * Base.ThemeOverlay.AppCompat.Dark.ActionBar
         *
         *
         */
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2015;

        /**
         * Base.ThemeOverlay.AppCompat.Dialog
         *
         *
         */
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 2016;

        /**
         * Base.ThemeOverlay.AppCompat.Dialog.Alert
         *
         *
         */
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2017;

        /**
         * Base.ThemeOverlay.AppCompat.Light
         *
         *
         */
        public static final int Base_ThemeOverlay_AppCompat_Light = 2018;

        /**
         * Base.ThemeOverlay.MaterialComponents.Dialog
         *
         *
         */
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2019;

        /**
         * Base.ThemeOverlay.MaterialComponents.Dialog.Alert
         *
         *
         */
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2020;

        /**
         * Base.Theme.AppCompat
         *
         *
         */
        public static final int Base_Theme_AppCompat = 2021;

        /**
         * Base.Theme.AppCompat.CompactMenu
         *
         *
         */
        public static final int Base_Theme_AppCompat_CompactMenu = 2022;

        /**
         * Base.Theme.AppCompat.Dialog
         *
         *
         */
        public static final int Base_Theme_AppCompat_Dialog = 2023;

        /**
         * Base.Theme.AppCompat.DialogWhenLarge
         *
         *
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2024;

        /**
         * Base.Theme.AppCompat.Dialog.Alert
         *
         *
         */
        public static final int Base_Theme_AppCompat_Dialog_Alert = 2025;

        /**
         * Base.Theme.AppCompat.Dialog.FixedSize
         *
         *
         */
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2026;

        /**
         * Base.Theme.AppCompat.Dialog.MinWidth
         *
         *
         */
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2027;

        /**
         * Base.Theme.AppCompat.Light
         *
         *
         */
        public static final int Base_Theme_AppCompat_Light = 2028;

        /**
         * Base.Theme.AppCompat.Light.DarkActionBar
         *
         *
         */
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2029;

        /**
         * Base.Theme.AppCompat.Light.Dialog
         *
         *
         */
        public static final int Base_Theme_AppCompat_Light_Dialog = 2030;

        /**
         * Base.Theme.AppCompat.Light.DialogWhenLarge
         *
         *
         */
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2031;

        /**
         * Base.Theme.AppCompat.Light.Dialog.Alert
         *
         *
         */
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2032;

        /**
         * Base.Theme.AppCompat.Light.Dialog.FixedSize
         *
         *
         */
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2033;

        /**
         * Base.Theme.AppCompat.Light.Dialog.MinWidth
         *
         *
         */
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2034;

        /**
         * Base.Theme.MaterialComponents
         *
         *
         */
        public static final int Base_Theme_MaterialComponents = 2035;

        /**
         * Base.Theme.MaterialComponents.Bridge
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Bridge = 2036;

        /**
         * Base.Theme.MaterialComponents.CompactMenu
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_CompactMenu = 2037;

        /**
         * Base.Theme.MaterialComponents.Dialog
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Dialog = 2038;

        /**
         * Base.Theme.MaterialComponents.DialogWhenLarge
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2039;

        /**
         * Base.Theme.MaterialComponents.Dialog.Alert
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2040;

        /**
         * Base.Theme.MaterialComponents.Dialog.FixedSize
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2041;

        /**
         * Base.Theme.MaterialComponents.Dialog.MinWidth
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2042;

        /**
         * Base.Theme.MaterialComponents.Light
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light = 2043;

        /**
         * Base.Theme.MaterialComponents.Light.Bridge
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 2044;

        /**
         * Base.Theme.MaterialComponents.Light.DarkActionBar
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2045;

        /**
         * Base.Theme.MaterialComponents.Light.DarkActionBar.Bridge
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2046;

        /**
         * Base.Theme.MaterialComponents.Light.Dialog
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 2047;

        /**
         * Base.Theme.MaterialComponents.Light.DialogWhenLarge
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2048;

        /**
         * Base.Theme.MaterialComponents.Light.Dialog.Alert
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2049;

        /**
         * Base.Theme.MaterialComponents.Light.Dialog.FixedSize
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2050;

        /**
         * Base.Theme.MaterialComponents.Light.Dialog.MinWidth
         *
         *
         */
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2051;

        /**
         * Base.V11.ThemeOverlay.AppCompat.Dialog
         *
         *
         */
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 2052;

        /**
         * Base.V11.Theme.AppCompat.Dialog
         *
         *
         */
        public static final int Base_V11_Theme_AppCompat_Dialog = 2053;

        /**
         * Base.V11.Theme.AppCompat.Light.Dialog
         *
         *
         */
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2054;

        /**
         * Base.V12.Widget.AppCompat.AutoCompleteTextView
         *
         *
         */
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2055;

        /**
         * Base.V12.Widget.AppCompat.EditText
         *
         *
         */
        public static final int Base_V12_Widget_AppCompat_EditText = 2056;

        /**
         * Base.V14.ThemeOverlay.MaterialComponents.Dialog
         *
         *
         */
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2057;

        /**
         * Base.V14.ThemeOverlay.MaterialComponents.Dialog.Alert
         *
         *
         */
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2058;

        /**
         * Base.V14.Theme.MaterialComponents
         *
         *
         */
        public static final int Base_V14_Theme_MaterialComponents = 2059;

        /**
         * Base.V14.Theme.MaterialComponents.Bridge
         *
         *
         */
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 2060;

        /**
         * Base.V14.Theme.MaterialComponents.Dialog
         *
         *
         */
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 2061;

        /**
         * Base.V14.Theme.MaterialComponents.Light
         *
         *
         */
        public static final int Base_V14_Theme_MaterialComponents_Light = 2062;

        /**
         * Base.V14.Theme.MaterialComponents.Light.Bridge
         *
         *
         */
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2063;

        /**
         * Base.V14.Theme.MaterialComponents.Light.DarkActionBar.Bridge
         *
         *
         */
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2064;

        /**
         * Base.V14.Theme.MaterialComponents.Light.Dialog
         *
         *
         */
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2065;

        /**
         * Base.V21.ThemeOverlay.AppCompat.Dialog
         *
         *
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2066;

        /**
         * Base.V21.Theme.AppCompat
         *
         *
         */
        public static final int Base_V21_Theme_AppCompat = 2067;

        /**
         * Base.V21.Theme.AppCompat.Dialog
         *
         *
         */
        public static final int Base_V21_Theme_AppCompat_Dialog = 2068;

        /**
         * Base.V21.Theme.AppCompat.Light
         *
         *
         */
        public static final int Base_V21_Theme_AppCompat_Light = 2069;

        /**
         * Base.V21.Theme.AppCompat.Light.Dialog
         *
         *
         */
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2070;

        /**
         * Base.V22.Theme.AppCompat
         *
         *
         */
        public static final int Base_V22_Theme_AppCompat = 2071;

        /**
         * Base.V22.Theme.AppCompat.Light
         *
         *
         */
        public static final int Base_V22_Theme_AppCompat_Light = 2072;

        /**
         * Base.V23.Theme.AppCompat
         *
         *
         */
        public static final int Base_V23_Theme_AppCompat = 2073;

        /**
         * Base.V23.Theme.AppCompat.Light
         *
         *
         */
        public static final int Base_V23_Theme_AppCompat_Light = 2074;

        /**
         * Base.V26.Theme.AppCompat
         *
         *
         */
        public static final int Base_V26_Theme_AppCompat = 2075;

        /**
         * Base.V26.Theme.AppCompat.Light
         *
         *
         */
        public static final int Base_V26_Theme_AppCompat_Light = 2076;

        /**
         * Base.V26.Widget.AppCompat.Toolbar
         *
         *
         */
        public static final int Base_V26_Widget_AppCompat_Toolbar = 2077;

        /**
         * Base.V28.Theme.AppCompat
         *
         *
         */
        public static final int Base_V28_Theme_AppCompat = 2078;

        /**
         * Base.V28.Theme.AppCompat.Light
         *
         *
         */
        public static final int Base_V28_Theme_AppCompat_Light = 2079;

        /**
         * Base.V7.ThemeOverlay.AppCompat.Dialog
         *
         *
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2080;

        /**
         * Base.V7.Theme.AppCompat
         *
         *
         */
        public static final int Base_V7_Theme_AppCompat = 2081;

        /**
         * Base.V7.Theme.AppCompat.Dialog
         *
         *
         */
        public static final int Base_V7_Theme_AppCompat_Dialog = 2082;

        /**
         * Base.V7.Theme.AppCompat.Light
         *
         *
         */
        public static final int Base_V7_Theme_AppCompat_Light = 2083;

        /**
         * Base.V7.Theme.AppCompat.Light.Dialog
         *
         *
         */
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2084;

        /**
         * Base.V7.Widget.AppCompat.AutoCompleteTextView
         *
         *
         */
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2085;

        /**
         * Base.V7.Widget.AppCompat.EditText
         *
         *
         */
        public static final int Base_V7_Widget_AppCompat_EditText = 2086;

        /**
         * Base.V7.Widget.AppCompat.Toolbar
         *
         *
         */
        public static final int Base_V7_Widget_AppCompat_Toolbar = 2087;

        /**
         * Base.Widget.AppCompat.ActionBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionBar = 2088;

        /**
         * Base.Widget.AppCompat.ActionBar.Solid
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2089;

        /**
         * Base.Widget.AppCompat.ActionBar.TabBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2090;

        /**
         * Base.Widget.AppCompat.ActionBar.TabText
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2091;

        /**
         * Base.Widget.AppCompat.ActionBar.TabView
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2092;

        /**
         * Base.Widget.AppCompat.ActionButton
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionButton = 2093;

        /**
         * Base.Widget.AppCompat.ActionButton.CloseMode
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2094;

        /**
         * Base.Widget.AppCompat.ActionButton.Overflow
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2095;

        /**
         * Base.Widget.AppCompat.ActionMode
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActionMode = 2096;

        /**
         * Base.Widget.AppCompat.ActivityChooserView
         *
         *
         */
        public static final int Base_Widget_AppCompat_ActivityChooserView = 2097;

        /**
         * Base.Widget.AppCompat.AutoCompleteTextView
         *
         *
         */
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2098;

        /**
         * Base.Widget.AppCompat.Button
         *
         *
         */
        public static final int Base_Widget_AppCompat_Button = 2099;

        /**
         * Base.Widget.AppCompat.ButtonBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 2100;

        /**
         * Base.Widget.AppCompat.ButtonBar.AlertDialog
         *
         *
         */
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2101;

        /**
         * Base.Widget.AppCompat.Button.Borderless
         *
         *
         */
        public static final int Base_Widget_AppCompat_Button_Borderless = 2102;

        /**
         * Base.Widget.AppCompat.Button.Borderless.Colored
         *
         *
         */
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2103;

        /**
         * Base.Widget.AppCompat.Button.ButtonBar.AlertDialog
         *
         *
         */
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2104;

        /**
         * Base.Widget.AppCompat.Button.Colored
         *
         *
         */
        public static final int Base_Widget_AppCompat_Button_Colored = 2105;

        /**
         * Base.Widget.AppCompat.Button.Small
         *
         *
         */
        public static final int Base_Widget_AppCompat_Button_Small = 2106;

        /**
         * Base.Widget.AppCompat.CompoundButton.CheckBox
         *
         *
         */
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2107;

        /**
         * Base.Widget.AppCompat.CompoundButton.RadioButton
         *
         *
         */
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2108;

        /**
         * Base.Widget.AppCompat.CompoundButton.Switch
         *
         *
         */
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2109;

        /**
         * Base.Widget.AppCompat.DrawerArrowToggle
         *
         *
         */
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2110;

        /**
         * Base.Widget.AppCompat.DrawerArrowToggle.Common
         *
         *
         */
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2111;

        /**
         * Base.Widget.AppCompat.DropDownItem.Spinner
         *
         *
         */
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2112;

        /**
         * Base.Widget.AppCompat.EditText
         *
         *
         */
        public static final int Base_Widget_AppCompat_EditText = 2113;

        /**
         * Base.Widget.AppCompat.ImageButton
         *
         *
         */
        public static final int Base_Widget_AppCompat_ImageButton = 2114;

        /**
         * Base.Widget.AppCompat.Light.ActionBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_Light_ActionBar = 2115;

        /**
         * Base.Widget.AppCompat.Light.ActionBar.Solid
         *
         *
         */
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2116;

        /**
         * Base.Widget.AppCompat.Light.ActionBar.TabBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2117;

        /**
         * Base.Widget.AppCompat.Light.ActionBar.TabText
         *
         *
         */
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2118;

        /**
         * Base.Widget.AppCompat.Light.ActionBar.TabText.Inverse
         *
         *
         */
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2119;

        /**
         * Base.Widget.AppCompat.Light.ActionBar.TabView
         *
         *
         */
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2120;

        /**
         * Base.Widget.AppCompat.Light.PopupMenu
         *
         *
         */
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2121;

        /**
         * Base.Widget.AppCompat.Light.PopupMenu.Overflow
         *
         *
         */
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2122;

        /**
         * Base.Widget.AppCompat.ListMenuView
         *
         *
         */
        public static final int Base_Widget_AppCompat_ListMenuView = 2123;

        /**
         * Base.Widget.AppCompat.ListPopupWindow
         *
         *
         */
        public static final int Base_Widget_AppCompat_ListPopupWindow = 2124;

        /**
         * Base.Widget.AppCompat.ListView
         *
         *
         */
        public static final int Base_Widget_AppCompat_ListView = 2125;

        /**
         * Base.Widget.AppCompat.ListView.DropDown
         *
         *
         */
        public static final int Base_Widget_AppCompat_ListView_DropDown = 2126;

        /**
         * Base.Widget.AppCompat.ListView.Menu
         *
         *
         */
        public static final int Base_Widget_AppCompat_ListView_Menu = 2127;

        /**
         * Base.Widget.AppCompat.PopupMenu
         *
         *
         */
        public static final int Base_Widget_AppCompat_PopupMenu = 2128;

        /**
         * Base.Widget.AppCompat.PopupMenu.Overflow
         *
         *
         */
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2129;

        /**
         * Base.Widget.AppCompat.PopupWindow
         *
         *
         */
        public static final int Base_Widget_AppCompat_PopupWindow = 2130;

        /**
         * Base.Widget.AppCompat.ProgressBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_ProgressBar = 2131;

        /**
         * Base.Widget.AppCompat.ProgressBar.Horizontal
         *
         *
         */
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132;

        /**
         * Base.Widget.AppCompat.RatingBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_RatingBar = 2133;

        /**
         * Base.Widget.AppCompat.RatingBar.Indicator
         *
         *
         */
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2134;

        /**
         * Base.Widget.AppCompat.RatingBar.Small
         *
         *
         */
        public static final int Base_Widget_AppCompat_RatingBar_Small = 2135;

        /**
         * Base.Widget.AppCompat.SearchView
         *
         *
         */
        public static final int Base_Widget_AppCompat_SearchView = 2136;

        /**
         * Base.Widget.AppCompat.SearchView.ActionBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2137;

        /**
         * Base.Widget.AppCompat.SeekBar
         *
         *
         */
        public static final int Base_Widget_AppCompat_SeekBar = 2138;

        /**
         * Base.Widget.AppCompat.SeekBar.Discrete
         *
         *
         */
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2139;

        /**
         * Base.Widget.AppCompat.Spinner
         *
         *
         */
        public static final int Base_Widget_AppCompat_Spinner = 2140;

        /**
         * Base.Widget.AppCompat.Spinner.Underlined
         *
         *
         */
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2141;

        /**
         * Base.Widget.AppCompat.TextView
         *
         *
         */
        public static final int Base_Widget_AppCompat_TextView = 2142;

        /**
         * Base.Widget.AppCompat.TextView.SpinnerItem
         *
         *
         */
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2143;

        /**
         * Base.Widget.AppCompat.Toolbar
         *
         *
         */
        public static final int Base_Widget_AppCompat_Toolbar = 2144;

        /**
         * Base.Widget.AppCompat.Toolbar.Button.Navigation
         *
         *
         */
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2145;

        /**
         * Base.Widget.Design.TabLayout
         *
         *
         */
        public static final int Base_Widget_Design_TabLayout = 2146;

        /**
         * Base.Widget.MaterialComponents.Chip
         *
         *
         */
        public static final int Base_Widget_MaterialComponents_Chip = 2147;

        /**
         * Base.Widget.MaterialComponents.TextInputEditText
         *
         *
         */
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 2148;

        /**
         * Base.Widget.MaterialComponents.TextInputLayout
         *
         *
         */
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 2149;

        /**
         * CardView
         *
         *
         */
        public static final int CardView = 2150;

        /**
         * CardView.Dark
         *
         *
         */
        public static final int CardView_Dark = 2151;

        /**
         * CardView.Light
         *
         *
         */
        public static final int CardView_Light = 2152;

        /**
         * MenuArrow
         *
         *
         */
        public static final int MenuArrow = 2153;

        /**
         * MenuOverflow
         *
         *
         */
        public static final int MenuOverflow = 2154;

        /**
         * MenuText
         *
         *
         */
        public static final int MenuText = 2155;

        /**
         * MultiChoiceAdapter.DefaultCheckableImageViewStyle
         *
         *
         */
        public static final int MultiChoiceAdapter_DefaultCheckableImageViewStyle = 2156;

        /**
         * MyDialog
         *
         *
         */
        public static final int MyDialog = 2157;

        /**
         * Platform.AppCompat
         *
         *
         */
        public static final int Platform_AppCompat = 2158;

        /**
         * Platform.AppCompat.Light
         *
         *
         */
        public static final int Platform_AppCompat_Light = 2159;

        /**
         * Platform.MaterialComponents.Dialog
         *
         *
         */
        public static final int Platform_MaterialComponents_Dialog = 2161;

        /**
         * Platform.MaterialComponents.Light
         *
         *
         */
        public static final int Platform_MaterialComponents_Light = 2162;

        /**
         * Platform.MaterialComponents.Light.Dialog
         *
         *
         */
        public static final int Platform_MaterialComponents_Light_Dialog = 2163;

        /**
         * Platform.ThemeOverlay.AppCompat
         *
         *
         */
        public static final int Platform_ThemeOverlay_AppCompat = 2164;

        /**
         * Platform.ThemeOverlay.AppCompat.Dark
         *
         *
         */
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 2165;

        /**
         * Platform.ThemeOverlay.AppCompat.Light
         *
         *
         */
        public static final int Platform_ThemeOverlay_AppCompat_Light = 2166;

        /**
         * Platform.V11.AppCompat
         *
         *
         */
        public static final int Platform_V11_AppCompat = 2167;

        /**
         * Platform.V11.AppCompat.Light
         *
         *
         */
        public static final int Platform_V11_AppCompat_Light = 2168;

        /**
         * Platform.V14.AppCompat
         *
         *
         */
        public static final int Platform_V14_AppCompat = 2169;

        /**
         * Platform.V14.AppCompat.Light
         *
         *
         */
        public static final int Platform_V14_AppCompat_Light = 2170;

        /**
         * Platform.V21.AppCompat
         *
         *
         */
        public static final int Platform_V21_AppCompat = 2171;

        /**
         * Platform.V21.AppCompat.Light
         *
         *
         */
        public static final int Platform_V21_AppCompat_Light = 2172;

        /**
         * Platform.V25.AppCompat
         *
         *
         */
        public static final int Platform_V25_AppCompat = 2173;

        /**
         * Platform.V25.AppCompat.Light
         *
         *
         */
        public static final int Platform_V25_AppCompat_Light = 2174;

        /**
         * Platform.Widget.AppCompat.Spinner
         *
         *
         */
        public static final int Platform_Widget_AppCompat_Spinner = 2175;

        /**
         * ProgressBar
         *
         *
         */
        public static final int ProgressBar = 2176;

        /**
         * RtlOverlay.DialogWindowTitle.AppCompat
         *
         *
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2177;

        /**
         * RtlOverlay.Widget.AppCompat.ActionBar.TitleItem
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2178;

        /**
         * RtlOverlay.Widget.AppCompat.DialogTitle.Icon
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2179;

        /**
         * RtlOverlay.Widget.AppCompat.PopupMenuItem
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2180;

        /**
         * RtlOverlay.Widget.AppCompat.PopupMenuItem.InternalGroup
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2181;

        /**
         * RtlOverlay.Widget.AppCompat.PopupMenuItem.Shortcut
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2182;

        /**
         * RtlOverlay.Widget.AppCompat.PopupMenuItem.SubmenuArrow
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2183;

        /**
         * RtlOverlay.Widget.AppCompat.PopupMenuItem.Text
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2184;

        /**
         * RtlOverlay.Widget.AppCompat.PopupMenuItem.Title
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2185;

        /**
         * RtlOverlay.Widget.AppCompat.SearchView.MagIcon
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2186;

        /**
         * RtlOverlay.Widget.AppCompat.Search.DropDown
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2187;

        /**
         * RtlOverlay.Widget.AppCompat.Search.DropDown.Icon1
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2188;

        /**
         * RtlOverlay.Widget.AppCompat.Search.DropDown.Icon2
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2189;

        /**
         * RtlOverlay.Widget.AppCompat.Search.DropDown.Query
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2190;

        /**
         * RtlOverlay.Widget.AppCompat.Search.DropDown.Text
         *
         *
         */
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2191;

        /**
         * RtlUnderlay.Widget.AppCompat.ActionButton
         *
         *
         */
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2192;

        /**
         * RtlUnderlay.Widget.AppCompat.ActionButton.Overflow
         *
         *
         */
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2193;

        /**
         * SpinKitView
         *
         *
         */
        public static final int SpinKitView = 2194;

        /**
         * SpinKitView.ChasingDots
         *
         *
         */
        public static final int SpinKitView_ChasingDots = 2195;

        /**
         * SpinKitView.Circle
         *
         *
         */
        public static final int SpinKitView_Circle = 2196;

        /**
         * SpinKitView.CubeGrid
         *
         *
         */
        public static final int SpinKitView_CubeGrid = 2197;

        /**
         * SpinKitView.DoubleBounce
         *
         *
         */
        public static final int SpinKitView_DoubleBounce = 2198;

        /**
         * SpinKitView.FadingCircle
         *
         *
         */
        public static final int SpinKitView_FadingCircle = 2199;

        /**
         * SpinKitView.FoldingCube
         *
         *
         */
        public static final int SpinKitView_FoldingCube = 2200;

        /**
         * SpinKitView.Large
         *
         *
         */
        public static final int SpinKitView_Large = 2201;

        /**
         * SpinKitView.Large.ChasingDots
         *
         *
         */
        public static final int SpinKitView_Large_ChasingDots = 2202;

        /**
         * SpinKitView.Large.Circle
         *
         *
         */
        public static final int SpinKitView_Large_Circle = 2203;

        /**
         * SpinKitView.Large.CubeGrid
         *
         *
         */
        public static final int SpinKitView_Large_CubeGrid = 2204;

        /**
         * SpinKitView.Large.DoubleBounce
         *
         *
         */
        public static final int SpinKitView_Large_DoubleBounce = 2205;

        /**
         * SpinKitView.Large.FadingCircle
         *
         *
         */
        public static final int SpinKitView_Large_FadingCircle = 2206;

        /**
         * SpinKitView.Large.FoldingCube
         *
         *
         */
        public static final int SpinKitView_Large_FoldingCube = 2207;

        /**
         * SpinKitView.Large.MultiplePulse
         *
         *
         */
        public static final int SpinKitView_Large_MultiplePulse = 2208;

        /**
         * SpinKitView.Large.MultiplePulseRing
         *
         *
         */
        public static final int SpinKitView_Large_MultiplePulseRing = 2209;

        /**
         * SpinKitView.Large.Pulse
         *
         *
         */
        public static final int SpinKitView_Large_Pulse = 2210;

        /**
         * SpinKitView.Large.PulseRing
         *
         *
         */
        public static final int SpinKitView_Large_PulseRing = 2211;

        /**
         * SpinKitView.Large.RotatingCircle
         *
         *
         */
        public static final int SpinKitView_Large_RotatingCircle = 2212;

        /**
         * SpinKitView.Large.RotatingPlane
         *
         *
         */
        public static final int SpinKitView_Large_RotatingPlane = 2213;

        /**
         * SpinKitView.Large.ThreeBounce
         *
         *
         */
        public static final int SpinKitView_Large_ThreeBounce = 2214;

        /**
         * SpinKitView.Large.WanderingCubes
         *
         *
         */
        public static final int SpinKitView_Large_WanderingCubes = 2215;

        /**
         * SpinKitView.Large.Wave
         *
         *
         */
        public static final int SpinKitView_Large_Wave = 2216;

        /**
         * SpinKitView.MultiplePulse
         *
         *
         */
        public static final int SpinKitView_MultiplePulse = 2217;

        /**
         * SpinKitView.MultiplePulseRing
         *
         *
         */
        public static final int SpinKitView_MultiplePulseRing = 2218;

        /**
         * SpinKitView.Pulse
         *
         *
         */
        public static final int SpinKitView_Pulse = 2219;

        /**
         * SpinKitView.PulseRing
         *
         *
         */
        public static final int SpinKitView_PulseRing = 2220;

        /**
         * SpinKitView.RotatingCircle
         *
         *
         */
        public static final int SpinKitView_RotatingCircle = 2221;

        /**
         * SpinKitView.RotatingPlane
         *
         *
         */
        public static final int SpinKitView_RotatingPlane = 2222;

        /**
         * SpinKitView.Small
         *
         *
         */
        public static final int SpinKitView_Small = 2223;

        /**
         * SpinKitView.Small.ChasingDots
         *
         *
         */
        public static final int SpinKitView_Small_ChasingDots = 2224;

        /**
         * SpinKitView.Small.Circle
         *
         *
         */
        public static final int SpinKitView_Small_Circle = 2225;

        /**
         * SpinKitView.Small.CubeGrid
         *
         *
         */
        public static final int SpinKitView_Small_CubeGrid = 2226;

        /**
         * SpinKitView.Small.DoubleBounce
         *
         *
         */
        public static final int SpinKitView_Small_DoubleBounce = 2227;

        /**
         * SpinKitView.Small.FadingCircle
         *
         *
         */
        public static final int SpinKitView_Small_FadingCircle = 2228;

        /**
         * SpinKitView.Small.FoldingCube
         *
         *
         */
        public static final int SpinKitView_Small_FoldingCube = 2229;

        /**
         * SpinKitView.Small.MultiplePulse
         *
         *
         */
        public static final int SpinKitView_Small_MultiplePulse = 2230;

        /**
         * SpinKitView.Small.MultiplePulseRing
         *
         *
         */
        public static final int SpinKitView_Small_MultiplePulseRing = 2231;

        /**
         * SpinKitView.Small.Pulse
         *
         *
         */
        public static final int SpinKitView_Small_Pulse = 2232;

        /**
         * SpinKitView.Small.PulseRing
         *
         *
         */
        public static final int SpinKitView_Small_PulseRing = 2233;

        /**
         * SpinKitView.Small.RotatingCircle
         *
         *
         */
        public static final int SpinKitView_Small_RotatingCircle = 2234;

        /**
         * SpinKitView.Small.RotatingPlane
         *
         *
         */
        public static final int SpinKitView_Small_RotatingPlane = 2235;

        /**
         * SpinKitView.Small.ThreeBounce
         *
         *
         */
        public static final int SpinKitView_Small_ThreeBounce = 2236;

        /**
         * SpinKitView.Small.WanderingCubes
         *
         *
         */
        public static final int SpinKitView_Small_WanderingCubes = 2237;

        /**
         * SpinKitView.Small.Wave
         *
         *
         */
        public static final int SpinKitView_Small_Wave = 2238;

        /**
         * SpinKitView.ThreeBounce
         *
         *
         */
        public static final int SpinKitView_ThreeBounce = 2239;

        /**
         * SpinKitView.WanderingCubes
         *
         *
         */
        public static final int SpinKitView_WanderingCubes = 2240;

        /**
         * SpinKitView.Wave
         *
         *
         */
        public static final int SpinKitView_Wave = 2241;

        /**
         * TextAppearance.AppCompat
         *
         *
         */
        public static final int TextAppearance_AppCompat = 2242;

        /**
         * TextAppearance.AppCompat.Body1
         *
         *
         */
        public static final int TextAppearance_AppCompat_Body1 = 2243;

        /**
         * TextAppearance.AppCompat.Body2
         *
         *
         */
        public static final int TextAppearance_AppCompat_Body2 = 2244;

        /**
         * TextAppearance.AppCompat.Button
         *
         *
         */
        public static final int TextAppearance_AppCompat_Button = 2245;

        /**
         * TextAppearance.AppCompat.Caption
         *
         *
         */
        public static final int TextAppearance_AppCompat_Caption = 2246;

        /**
         * TextAppearance.AppCompat.Display1
         *
         *
         */
        public static final int TextAppearance_AppCompat_Display1 = 2247;

        /**
         * TextAppearance.AppCompat.Display2
         *
         *
         */
        public static final int TextAppearance_AppCompat_Display2 = 2248;

        /**
         * TextAppearance.AppCompat.Display3
         *
         *
         */
        public static final int TextAppearance_AppCompat_Display3 = 2249;

        /**
         * TextAppearance.AppCompat.Display4
         *
         *
         */
        public static final int TextAppearance_AppCompat_Display4 = 2250;

        /**
         * TextAppearance.AppCompat.Headline
         *
         *
         */
        public static final int TextAppearance_AppCompat_Headline = 2251;

        /**
         * TextAppearance.AppCompat.Light.SearchResult.Subtitle
         *
         *
         */
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2255;

        /**
         * TextAppearance.AppCompat.Light.SearchResult.Title
         *
         *
         */
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2256;

        /**
         * TextAppearance.AppCompat.Light.Widget.PopupMenu.Large
         *
         *
         */
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2257;

        /**
         * TextAppearance.AppCompat.Light.Widget.PopupMenu.Small
         *
         *
         */
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2258;

        /**
         * TextAppearance.AppCompat.Medium
         *
         *
         */
        public static final int TextAppearance_AppCompat_Medium = 2259;

        /**
         * TextAppearance.AppCompat.Medium.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2260;

        /**
         * TextAppearance.AppCompat.Menu
         *
         *
         */
        public static final int TextAppearance_AppCompat_Menu = 2261;

        /**
         * TextAppearance.AppCompat.SearchResult.Subtitle
         *
         *
         */
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2262;

        /**
         * TextAppearance.AppCompat.SearchResult.Title
         *
         *
         */
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2263;

        /**
         * TextAppearance.AppCompat.Small
         *
         *
         */
        public static final int TextAppearance_AppCompat_Small = 2264;

        /**
         * TextAppearance.AppCompat.Small.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Small_Inverse = 2265;

        /**
         * TextAppearance.AppCompat.Subhead
         *
         *
         */
        public static final int TextAppearance_AppCompat_Subhead = 2266;

        /**
         * TextAppearance.AppCompat.Subhead.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2267;

        /**
         * TextAppearance.AppCompat.Title
         *
         *
         */
        public static final int TextAppearance_AppCompat_Title = 2268;

        /**
         * TextAppearance.AppCompat.Title.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Title_Inverse = 2269;

        /**
         * TextAppearance.AppCompat.Tooltip
         *
         *
         */
        public static final int TextAppearance_AppCompat_Tooltip = 2270;

        /**
         * TextAppearance.AppCompat.Widget.ActionBar.Menu
         *
         *
         */
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2271;

        /**
         * TextAppearance.AppCompat.Widget.ActionBar.Subtitle
         *
         *
         */
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2272;

        /**
         * TextAppearance.AppCompat.Widget.ActionBar.Subtitle.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2273;

        /**
         * TextAppearance.AppCompat.Widget.ActionBar.Title
         *
         *
         */
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2274;

        /**
         * TextAppearance.AppCompat.Widget.ActionBar.Title.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2275;

        /**
         * TextAppearance.AppCompat.Widget.ActionMode.Subtitle
         *
         *
         */
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2276;

        /**
         * TextAppearance.AppCompat.Widget.ActionMode.Subtitle.Inverse
         *
         *
         */
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2277;

        /**
         * TextAppearance.AppCompat.Widget.ActionMode.Title
         *
         *
         */
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2278;

    }

  /**
   * The names join an owner and an attribute with an underscore. The values begin at 2522 and are
   * written in decimal up to CollapsingToolbarLayout_expandedTitleMargin, then in hexadecimal with
   * deeper indentation from MaterialComponentsTheme_textAppearanceButton onward. The indentation
   * means nothing to Java.
   */
  public static final class styleable {
    /**
     * This is the first styleable value, at 2522. From here the values rise by one per declared
     * field up to CircleProgressBar_unitTextSize at 2859.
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
    public static final int ActionBar_elevation = 2534;
    public static final int ActionBar_height = 2535;
    public static final int ActionBar_hideOnContentScroll = 2536;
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
    public static final int ActionBarLayout_android_layout_gravity = 2551;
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
    public static final int AppBarLayout_android_background = 2581;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 2582;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 2583;
    public static final int AppBarLayout_elevation = 2584;
    public static final int AppBarLayout_expanded = 2585;
    public static final int AppBarLayout_liftOnScroll = 2586;
    /**
     * At this point, sorted-name order and numeric order agree: AppBarLayoutStates_ takes
     * 2587–2590, between AppBarLayout_liftOnScroll at 2586 and AppBarLayout_Layout_ at 2591. That
     * is because uppercase 'S' sorts before '_'.
     */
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
     * BottomAppBar_backgroundTint is 2754, while attr.backgroundTint is 100. The matching suffix
     * does not carry the value across groups.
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
    public static final int CheckableImageView_android_checked = 2788;
    public static final int CheckableImageView_android_clickable = 2789;
    public static final int CheckableImageView_src = 2790;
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
     * The CircleProgressBar_ run holds 29 constants, from 2831 to 2859 (2859 − 2831 + 1 = 29). Its
     * android_ entries fall among the others by name order.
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
     * These two CollapsingToolbarLayout_Layout_ entries are declared first but take 2876 and 2877,
     * above the 2860–2864 of the entries declared after them. From here on, declaration order and
     * numeric order part ways.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 2876;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 2877;
    /**
     * The CollapsingToolbarLayout_ entries resume the rising run at 2860, one past
     * CircleProgressBar_unitTextSize at 2859.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 2860;
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 2861;
    public static final int CollapsingToolbarLayout_contentScrim = 2862;
    public static final int CollapsingToolbarLayout_expandedTitleGravity = 2863;
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 2864;
        /**
         * The hexadecimal part starts here. 0x00000c6e works out as 12·256 + 6·16 + 14 = 3182, and
         * the values rise by one from this line onward except where noted below.
         */
        public static final int MaterialComponentsTheme_textAppearanceButton = 0x00000c6e;
        public static final int MaterialComponentsTheme_textAppearanceCaption = 0x00000c6f;
        public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 0x00000c70;
        public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 0x00000c71;
        public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 0x00000c72;
        public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 0x00000c73;
        public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 0x00000c74;
        public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 0x00000c75;
        public static final int MaterialComponentsTheme_textAppearanceOverline = 0x00000c76;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 0x00000c77;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 0x00000c78;
        public static final int MaterialComponentsTheme_textInputStyle = 0x00000c79;
        /**
         * The MenuGroup_ run starts at 0x00000c7a, which is 3194. That is twelve past the 3182
         * that opens the hex part, matching the twelve MaterialComponentsTheme_ fields above.
         */
        public static final int MenuGroup_android_checkableBehavior = 0x00000c7a;
        public static final int MenuGroup_android_enabled = 0x00000c7b;
        public static final int MenuGroup_android_id = 0x00000c7c;
        public static final int MenuGroup_android_menuCategory = 0x00000c7d;
        public static final int MenuGroup_android_orderInCategory = 0x00000c7e;
        public static final int MenuGroup_android_visible = 0x00000c7f;
        public static final int MenuItem_actionLayout = 0x00000c80;
        public static final int MenuItem_actionProviderClass = 0x00000c81;
        public static final int MenuItem_actionViewClass = 0x00000c82;
        public static final int MenuItem_alphabeticModifiers = 0x00000c83;
        public static final int MenuItem_android_alphabeticShortcut = 0x00000c84;
        public static final int MenuItem_android_checkable = 0x00000c85;
        public static final int MenuItem_android_checked = 0x00000c86;
        public static final int MenuItem_android_enabled = 0x00000c87;
        public static final int MenuItem_android_icon = 0x00000c88;
        public static final int MenuItem_android_id = 0x00000c89;
        public static final int MenuItem_android_menuCategory = 0x00000c8a;
        public static final int MenuItem_android_numericShortcut = 0x00000c8b;
        public static final int MenuItem_android_onClick = 0x00000c8c;
        public static final int MenuItem_android_orderInCategory = 0x00000c8d;
        public static final int MenuItem_android_title = 0x00000c8e;
        public static final int MenuItem_android_titleCondensed = 0x00000c8f;
        public static final int MenuItem_android_visible = 0x00000c90;
        public static final int MenuItem_contentDescription = 0x00000c91;
        public static final int MenuItem_iconTint = 0x00000c92;
        public static final int MenuItem_iconTintMode = 0x00000c93;
        public static final int MenuItem_numericModifiers = 0x00000c94;
        public static final int MenuItem_showAsAction = 0x00000c95;
        public static final int MenuItem_tooltipText = 0x00000c96;
        public static final int MenuView_android_headerBackground = 0x00000c97;
        public static final int MenuView_android_horizontalDivider = 0x00000c98;
        public static final int MenuView_android_itemBackground = 0x00000c99;
        public static final int MenuView_android_itemIconDisabledAlpha = 0x00000c9a;
        public static final int MenuView_android_itemTextAppearance = 0x00000c9b;
        public static final int MenuView_android_verticalDivider = 0x00000c9c;
        public static final int MenuView_android_windowAnimationStyle = 0x00000c9d;
        public static final int MenuView_preserveIconSpacing = 0x00000c9e;
        public static final int MenuView_subMenuArrow = 0x00000c9f;
        public static final int NavigationView_android_background = 0x00000ca0;
        public static final int NavigationView_android_fitsSystemWindows = 0x00000ca1;
        public static final int NavigationView_android_maxWidth = 0x00000ca2;
        public static final int NavigationView_elevation = 0x00000ca3;
        public static final int NavigationView_headerLayout = 0x00000ca4;
        public static final int NavigationView_itemBackground = 0x00000ca5;
        public static final int NavigationView_itemHorizontalPadding = 0x00000ca6;
        public static final int NavigationView_itemIconPadding = 0x00000ca7;
        public static final int NavigationView_itemIconTint = 0x00000ca8;
        public static final int NavigationView_itemTextAppearance = 0x00000ca9;
        public static final int NavigationView_itemTextColor = 0x00000caa;
        /**
         * NavigationView_menu is 0x00000cab (3243). The NumberPickerView_ run continues from
         * 0x00000cac (3244).
         */
        public static final int NavigationView_menu = 0x00000cab;
        /**
         * 替代提示位置
         */
        public static final int NumberPickerView_npv_AlternativeHint = 0x00000cac;
        /**
         * 替代文本列表
         */
        public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 0x00000cad;
        /**
         * This entry is 0x00000cae (3246) and is the third NumberPickerView_ constant. It differs
         * from the one before it only in "Without" versus "With", so a mistyped name still
         * compiles.
         */
        public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 0x00000cae;
        public static final int NumberPickerView_npv_DividerColor = 0x00000caf;
        public static final int NumberPickerView_npv_DividerHeight = 0x00000cb0;
        public static final int NumberPickerView_npv_DividerMarginLeft = 0x00000cb1;
        public static final int NumberPickerView_npv_DividerMarginRight = 0x00000cb2;
        public static final int NumberPickerView_npv_EmptyItemHint = 0x00000cb3;
        public static final int NumberPickerView_npv_HintText = 0x00000cb4;
        public static final int NumberPickerView_npv_ItemPaddingHorizontal = 0x00000cb5;
        public static final int NumberPickerView_npv_ItemPaddingVertical = 0x00000cb6;
        /**
         * hint 右外边距
         */
        public static final int NumberPickerView_npv_MarginEndOfHint = 0x00000cb7;
        /**
         * MarginStartOfHint is 0x00000cb8 (3256), one past MarginEndOfHint at 3255. The two sort
         * as End before Start by name, not by any link between their values.
         */
        public static final int NumberPickerView_npv_MarginStartOfHint = 0x00000cb8;
        /**
         * 最大值
         */
        public static final int NumberPickerView_npv_MaxValue = 0x00000cb9;
        /**
         * 最小值
         */
        public static final int NumberPickerView_npv_MinValue = 0x00000cba;
        /**
         * NumberPickerView_npv_RespondChangeInMainThread is 0x00000cbb (3259). MaxValue (3257) and
         * MinValue (3258) come just before it, in name order.
         */
        public static final int NumberPickerView_npv_RespondChangeInMainThread = 0x00000cbb;
        public static final int NumberPickerView_npv_RespondChangeOnDetached = 0x00000cbc;
        public static final int NumberPickerView_npv_ShowDivider = 0x00000cbd;
        public static final int NumberPickerView_npv_ShownCount = 0x00000cbe;
        public static final int NumberPickerView_npv_TextArray = 0x00000cbf;
        public static final int NumberPickerView_npv_TextColorHint = 0x00000cc0;
        public static final int NumberPickerView_npv_TextColorNormal = 0x00000cc1;
        public static final int NumberPickerView_npv_TextColorSelected = 0x00000cc2;
        public static final int NumberPickerView_npv_TextEllipsize = 0x00000cc3;
        public static final int NumberPickerView_npv_TextSizeHint = 0x00000cc4;
        public static final int NumberPickerView_npv_TextSizeNormal = 0x00000cc5;
        public static final int NumberPickerView_npv_TextSizeSelected = 0x00000cc6;
        /**
         * The NumberPickerView_ run ends here at 0x00000cc7 (3271). It holds 28 constants, since
         * 0x00000cc7 − 0x00000cac = 27.
         */
        public static final int NumberPickerView_npv_WrapSelectorWheel = 0x00000cc7;
        /**
         * This entry is declared before the PopupWindow_ fields yet holds 0x00000ccb (3275), above
         * their 3272–3274. Here the declaration follows name order, where 'B' sorts before '_',
         * while the numbers follow the PopupWindow_ block.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 0x00000ccb;
        public static final int PopupWindow_android_popupAnimationStyle = 0x00000cc8;
        public static final int PopupWindow_android_popupBackground = 0x00000cc9;
        /**
         * PopupWindow_overlapAnchor is 0x00000cca (3274). The next value in numeric order is
         * PopupWindowBackgroundState_state_above_anchor at 3275, declared above, and the one after
         * that is RecycleListView_paddingBottomNoButtons at 3276.
         */
        public static final int PopupWindow_overlapAnchor = 0x00000cca;
        public static final int RecycleListView_paddingBottomNoButtons = 0x00000ccc;
        public static final int RecycleListView_paddingTopNoTitle = 0x00000ccd;
        public static final int RecyclerView_android_descendantFocusability = 0x00000cce;
        public static final int RecyclerView_android_orientation = 0x00000ccf;
        public static final int RecyclerView_fastScrollEnabled = 0x00000cd0;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000cd1;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000cd2;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000cd3;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000cd4;
        public static final int RecyclerView_layoutManager = 0x00000cd5;
        public static final int RecyclerView_reverseLayout = 0x00000cd6;
        public static final int RecyclerView_spanCount = 0x00000cd7;
        public static final int RecyclerView_stackFromEnd = 0x00000cd8;
        /**
         * The RulerView_ run spans 0x00000cd9 to 0x00000ced, that is 3289 to 3309: 21 constants,
         * one per line, sorted by name.
         */
        public static final int RulerView_actualCount = 0x00000cd9;
        public static final int RulerView_gapBetweenLineAndText = 0x00000cda;
        public static final int RulerView_highColor = 0x00000cdb;
        public static final int RulerView_highHeight = 0x00000cdc;
        public static final int RulerView_lineCreator = 0x00000cdd;
        public static final int RulerView_mediumColor = 0x00000cde;
        public static final int RulerView_mediumHeight = 0x00000cdf;
        public static final int RulerView_pauseOnNearestIndex = 0x00000ce0;
        public static final int RulerView_pointerColor = 0x00000ce1;
        public static final int RulerView_pointerHeight = 0x00000ce2;
        public static final int RulerView_pointerWidth = 0x00000ce3;
        public static final int RulerView_scaleTextSize = 0x00000ce4;
        public static final int RulerView_smallColor = 0x00000ce5;
        public static final int RulerView_smallHeight = 0x00000ce6;
        public static final int RulerView_spaceCount = 0x00000ce7;
        public static final int RulerView_spaceWidth = 0x00000ce8;
        public static final int RulerView_startIndex = 0x00000ce9;
        public static final int RulerView_textColor = 0x00000cea;
        public static final int RulerView_textPostfix = 0x00000ceb;
        public static final int RulerView_textPrefix = 0x00000cec;
        public static final int RulerView_touchAble = 0x00000ced;
        public static final int ScrimInsetsFrameLayout_insetForeground = 0x00000cee;
        /**
         * The ScrollPickerView_ run begins at 0x00000cef (3311), directly after
         * ScrimInsetsFrameLayout_insetForeground at 3310.
         */
        public static final int ScrollPickerView_spv_center_item_background = 0x00000cef;
        public static final int ScrollPickerView_spv_center_item_position = 0x00000cf0;
        public static final int ScrollPickerView_spv_disallow_intercept_touch = 0x00000cf1;
        public static final int ScrollPickerView_spv_is_circulation = 0x00000cf2;
        public static final int ScrollPickerView_spv_orientation = 0x00000cf3;
        public static final int ScrollPickerView_spv_visible_item_count = 0x00000cf4;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 0x00000cf5;
        public static final int SearchView_android_focusable = 0x00000cf6;
        public static final int SearchView_android_imeOptions = 0x00000cf7;
        public static final int SearchView_android_inputType = 0x00000cf8;
        public static final int SearchView_android_maxWidth = 0x00000cf9;
        public static final int SearchView_closeIcon = 0x00000cfa;
        public static final int SearchView_commitIcon = 0x00000cfb;
        public static final int SearchView_defaultQueryHint = 0x00000cfc;
        public static final int SearchView_goIcon = 0x00000cfd;
        public static final int SearchView_iconifiedByDefault = 0x00000cfe;
        public static final int SearchView_layout = 0x00000cff;
        public static final int SearchView_queryBackground = 0x00000d00;
        public static final int SearchView_queryHint = 0x00000d01;
        public static final int SearchView_searchHintIcon = 0x00000d02;
        public static final int SearchView_searchIcon = 0x00000d03;
        public static final int SearchView_submitBackground = 0x00000d04;
        public static final int SearchView_suggestionRowLayout = 0x00000d05;
        public static final int SearchView_voiceIcon = 0x00000d06;
        public static final int Snackbar_snackbarButtonStyle = 0x00000d07;
        public static final int Snackbar_snackbarStyle = 0x00000d08;
        public static final int SnackbarLayout_android_maxWidth = 0x00000d09;
        public static final int SnackbarLayout_elevation = 0x00000d0a;
        public static final int SnackbarLayout_maxActionInlineWidth = 0x00000d0b;
        /**
         * SpinKitView_SpinKit_Color is 0x00000d0c (3340), while attr.SpinKit_Color is 38. The two
         * share a suffix but not a value, so one cannot stand in for the other.
         */
        public static final int SpinKitView_SpinKit_Color = 0x00000d0c;
        public static final int SpinKitView_SpinKit_Style = 0x00000d0d;
        public static final int Spinner_android_dropDownWidth = 0x00000d0e;
        public static final int Spinner_android_entries = 0x00000d0f;
        public static final int Spinner_android_popupBackground = 0x00000d10;
        public static final int Spinner_android_prompt = 0x00000d11;
        public static final int Spinner_popupTheme = 0x00000d12;
        /**
         * StateListDrawableItem_android_drawable is declared first but holds 0x00000d19 (3353),
         * after the StateListDrawable_ values 0x00000d13–0x00000d18 (3347–3352) that follow it.
         * This mirrors the PopupWindowBackgroundState case.
         */
        public static final int StateListDrawableItem_android_drawable = 0x00000d19;
        public static final int StateListDrawable_android_constantSize = 0x00000d13;
        public static final int StateListDrawable_android_dither = 0x00000d14;
        public static final int StateListDrawable_android_enterFadeDuration = 0x00000d15;
        public static final int StateListDrawable_android_exitFadeDuration = 0x00000d16;
        public static final int StateListDrawable_android_variablePadding = 0x00000d17;
        public static final int StateListDrawable_android_visible = 0x00000d18;
        /**
         * The StringScrollPicker_ run resumes the rising sequence at 0x00000d1a (3354), one past
         * StateListDrawableItem_android_drawable.
         */
        public static final int StringScrollPicker_spv_alignment = 0x00000d1a;
        public static final int StringScrollPicker_spv_end_color = 0x00000d1b;
        public static final int StringScrollPicker_spv_max_line_width = 0x00000d1c;
        public static final int StringScrollPicker_spv_max_text_size = 0x00000d1d;
        public static final int StringScrollPicker_spv_min_text_size = 0x00000d1e;
        public static final int StringScrollPicker_spv_start_color = 0x00000d1f;
        public static final int SwitchCompat_android_textOff = 0x00000d20;
        public static final int SwitchCompat_android_textOn = 0x00000d21;
        public static final int SwitchCompat_android_thumb = 0x00000d22;
        public static final int SwitchCompat_showText = 0x00000d23;
        public static final int SwitchCompat_splitTrack = 0x00000d24;
        public static final int SwitchCompat_switchMinWidth = 0x00000d25;
        public static final int SwitchCompat_switchPadding = 0x00000d26;
        public static final int SwitchCompat_switchTextAppearance = 0x00000d27;
        public static final int SwitchCompat_thumbTextPadding = 0x00000d28;
        public static final int SwitchCompat_thumbTint = 0x00000d29;
        public static final int SwitchCompat_thumbTintMode = 0x00000d2a;
        public static final int SwitchCompat_track = 0x00000d2b;
        public static final int SwitchCompat_trackTint = 0x00000d2c;
        public static final int SwitchCompat_trackTintMode = 0x00000d2d;
        public static final int TabItem_android_icon = 0x00000d2e;
        public static final int TabItem_android_layout = 0x00000d2f;
        public static final int TabItem_android_text = 0x00000d30;
        public static final int TabLayout_tabBackground = 0x00000d31;
        public static final int TabLayout_tabContentStart = 0x00000d32;
        public static final int TabLayout_tabGravity = 0x00000d33;
        public static final int TabLayout_tabIconTint = 0x00000d34;
        public static final int TabLayout_tabIconTintMode = 0x00000d35;
        public static final int TabLayout_tabIndicator = 0x00000d36;
        public static final int TabLayout_tabIndicatorAnimationDuration = 0x00000d37;
        public static final int TabLayout_tabIndicatorColor = 0x00000d38;
        public static final int TabLayout_tabIndicatorFullWidth = 0x00000d39;
        public static final int TabLayout_tabIndicatorGravity = 0x00000d3a;
        public static final int TabLayout_tabIndicatorHeight = 0x00000d3b;
        public static final int TabLayout_tabInlineLabel = 0x00000d3c;
        public static final int TabLayout_tabMaxWidth = 0x00000d3d;
        public static final int TabLayout_tabMinWidth = 0x00000d3e;
        public static final int TabLayout_tabMode = 0x00000d3f;
        public static final int TabLayout_tabPadding = 0x00000d40;
        public static final int TabLayout_tabPaddingBottom = 0x00000d41;
        public static final int TabLayout_tabPaddingEnd = 0x00000d42;
        public static final int TabLayout_tabPaddingStart = 0x00000d43;
        public static final int TabLayout_tabPaddingTop = 0x00000d44;
        public static final int TabLayout_tabRippleColor = 0x00000d45;
        public static final int TabLayout_tabSelectedTextColor = 0x00000d46;
        public static final int TabLayout_tabTextAppearance = 0x00000d47;
        public static final int TabLayout_tabTextColor = 0x00000d48;
        public static final int TabLayout_tabUnboundedRipple = 0x00000d49;
        /**
         * This styleable TextAppearance_ run (0x00000d4a, which is 3402, onward) is separate from
         * the style group's TextAppearance_AppCompat entries, which start at 2242. The prefix is
         * shared but no values are.
         */
        public static final int TextAppearance_android_fontFamily = 0x00000d4a;
        public static final int TextAppearance_android_shadowColor = 0x00000d4b;
        public static final int TextAppearance_android_shadowDx = 0x00000d4c;
        public static final int TextAppearance_android_shadowDy = 0x00000d4d;
        public static final int TextAppearance_android_shadowRadius = 0x00000d4e;
        public static final int TextAppearance_android_textColor = 0x00000d4f;
        public static final int TextAppearance_android_textColorHint = 0x00000d50;
        public static final int TextAppearance_android_textColorLink = 0x00000d51;
        public static final int TextAppearance_android_textFontWeight = 0x00000d52;
        public static final int TextAppearance_android_textSize = 0x00000d53;
        public static final int TextAppearance_android_textStyle = 0x00000d54;
        public static final int TextAppearance_android_typeface = 0x00000d55;
        public static final int TextAppearance_fontFamily = 0x00000d56;
        public static final int TextAppearance_fontVariationSettings = 0x00000d57;
        public static final int TextAppearance_textAllCaps = 0x00000d58;
        public static final int TextAppearance_textLocale = 0x00000d59;
        public static final int TextInputLayout_android_hint = 0x00000d5a;
        public static final int TextInputLayout_android_textColorHint = 0x00000d5b;
        public static final int TextInputLayout_boxBackgroundColor = 0x00000d5c;
        public static final int TextInputLayout_boxBackgroundMode = 0x00000d5d;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 0x00000d5e;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 0x00000d5f;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 0x00000d60;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 0x00000d61;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 0x00000d62;
        public static final int TextInputLayout_boxStrokeColor = 0x00000d63;
        public static final int TextInputLayout_boxStrokeWidth = 0x00000d64;
        public static final int TextInputLayout_counterEnabled = 0x00000d65;
        public static final int TextInputLayout_counterMaxLength = 0x00000d66;
        public static final int TextInputLayout_counterOverflowTextAppearance = 0x00000d67;
        public static final int TextInputLayout_counterTextAppearance = 0x00000d68;
        public static final int TextInputLayout_errorEnabled = 0x00000d69;
        public static final int TextInputLayout_errorTextAppearance = 0x00000d6a;
        public static final int TextInputLayout_helperText = 0x00000d6b;
        public static final int TextInputLayout_helperTextEnabled = 0x00000d6c;
        public static final int TextInputLayout_helperTextTextAppearance = 0x00000d6d;
        public static final int TextInputLayout_hintAnimationEnabled = 0x00000d6e;
        public static final int TextInputLayout_hintEnabled = 0x00000d6f;
        public static final int TextInputLayout_hintTextAppearance = 0x00000d70;
        public static final int TextInputLayout_passwordToggleContentDescription = 0x00000d71;
        public static final int TextInputLayout_passwordToggleDrawable = 0x00000d72;
        public static final int TextInputLayout_passwordToggleEnabled = 0x00000d73;
        public static final int TextInputLayout_passwordToggleTint = 0x00000d74;
        public static final int TextInputLayout_passwordToggleTintMode = 0x00000d75;
        public static final int ThemeEnforcement_android_textAppearance = 0x00000d76;
        public static final int ThemeEnforcement_enforceMaterialTheme = 0x00000d77;
        public static final int ThemeEnforcement_enforceTextAppearance = 0x00000d78;
        /**
         * The Toolbar_ run begins at 0x00000d79 (3449) and ends with Toolbar_titleTextColor at
         * 0x00000d96 (3478).
         */
        public static final int Toolbar_android_gravity = 0x00000d79;
        public static final int Toolbar_android_minHeight = 0x00000d7a;
        public static final int Toolbar_buttonGravity = 0x00000d7b;
        public static final int Toolbar_collapseContentDescription = 0x00000d7c;
        public static final int Toolbar_collapseIcon = 0x00000d7d;
        public static final int Toolbar_contentInsetEnd = 0x00000d7e;
        public static final int Toolbar_contentInsetEndWithActions = 0x00000d7f;
        public static final int Toolbar_contentInsetLeft = 0x00000d80;
        public static final int Toolbar_contentInsetRight = 0x00000d81;
        public static final int Toolbar_contentInsetStart = 0x00000d82;
        public static final int Toolbar_contentInsetStartWithNavigation = 0x00000d83;
        public static final int Toolbar_logo = 0x00000d84;
        public static final int Toolbar_logoDescription = 0x00000d85;
        public static final int Toolbar_maxButtonHeight = 0x00000d86;
        public static final int Toolbar_menu = 0x00000d87;
        public static final int Toolbar_navigationContentDescription = 0x00000d88;
        public static final int Toolbar_navigationIcon = 0x00000d89;
        public static final int Toolbar_popupTheme = 0x00000d8a;
        public static final int Toolbar_subtitle = 0x00000d8b;
        public static final int Toolbar_subtitleTextAppearance = 0x00000d8c;
        public static final int Toolbar_subtitleTextColor = 0x00000d8d;
        public static final int Toolbar_title = 0x00000d8e;
        public static final int Toolbar_titleMargin = 0x00000d8f;
        public static final int Toolbar_titleMarginBottom = 0x00000d90;
        public static final int Toolbar_titleMarginEnd = 0x00000d91;
        public static final int Toolbar_titleMarginStart = 0x00000d92;
        public static final int Toolbar_titleMarginTop = 0x00000d93;
        public static final int Toolbar_titleMargins = 0x00000d94;
        public static final int Toolbar_titleTextAppearance = 0x00000d95;
        public static final int Toolbar_titleTextColor = 0x00000d96;
        /**
         * Defines the maximum value the progress can take.
         */
        public static final int VerticalSeekBar_android_max = 0x00000d97;
        /**
         * Defines the default progress value.
         */
        public static final int VerticalSeekBar_android_progress = 0x00000d98;
        /**
         * Draws the thumb on a seekbar.
         */
        public static final int VerticalSeekBar_android_thumb = 0x00000d99;
        /**
         * VerticalSeekBar_storkColor is 0x00000d9a (3482). It follows the three commented
         * VerticalSeekBar_android_ entries at 3479–3481.
         */
        public static final int VerticalSeekBar_storkColor = 0x00000d9a;
        public static final int VerticalSeekBar_storkWidth = 0x00000d9b;
        public static final int VerticalSeekBar_thumbSize = 0x00000d9c;
        /**
         * The View_ run spans 0x00000d9d to 0x00000da1 (3485–3489), and ViewBackgroundHelper_
         * continues at 3490.
         */
        public static final int View_android_focusable = 0x00000d9d;
        public static final int View_android_theme = 0x00000d9e;
        public static final int View_paddingEnd = 0x00000d9f;
        public static final int View_paddingStart = 0x00000da0;
        public static final int View_theme = 0x00000da1;
        /**
         * ViewBackgroundHelper_android_background is 0x00000da2 (3490). It sorts before
         * backgroundTint because 'a' comes before 'b'.
         */
        public static final int ViewBackgroundHelper_android_background = 0x00000da2;
        /**
         * The background tint to apply to the background.
         */
        public static final int ViewBackgroundHelper_backgroundTint = 0x00000da3;
        public static final int ViewBackgroundHelper_backgroundTintMode = 0x00000da4;
        /**
         * The ViewStubCompat_ run takes 0x00000da5 to 0x00000da7 (3493–3495), just below the
         * WheelView_ run that starts at 3496.
         */
        public static final int ViewStubCompat_android_id = 0x00000da5;
        public static final int ViewStubCompat_android_inflatedId = 0x00000da6;
        public static final int ViewStubCompat_android_layout = 0x00000da7;
        /**
         * True开启颜色过渡动画
         */
        public static final int WheelView_wheel_atmosphericEnabled = 0x00000da8;
        /**
         * WheelView_wheel_curtainColor is 0x00000da9 (3497). It sits between atmosphericEnabled
         * (3496) and curtainEnabled (3498) by name order.
         */
        public static final int WheelView_wheel_curtainColor = 0x00000da9;
        /**
         * True显示幕布帘
         */
        public static final int WheelView_wheel_curtainEnabled = 0x00000daa;
        /**
         * True显示弧形效果
         */
        public static final int WheelView_wheel_curvedEnabled = 0x00000dab;
        /**
         * 指示器左右间隔
         */
        public static final int WheelView_wheel_curvedIndicatorSpace = 0x00000dac;
        /**
         * 弧线两侧最大绘制角度
         */
        public static final int WheelView_wheel_curvedMaxAngle = 0x00000dad;
        /**
         * True循环滚动
         */
        public static final int WheelView_wheel_cyclicEnabled = 0x00000dae;
        /**
         * WheelView_wheel_defaultColor is 0x00000daf (3503) and defaultColorEnabled is 3504. These
         * two names share a stem, so a mistyped one still compiles.
         */
        public static final int WheelView_wheel_defaultColor = 0x00000daf;
        public static final int WheelView_wheel_defaultColorEnabled = 0x00000db0;
        public static final int WheelView_wheel_indicatorColor = 0x00000db1;
        /**
         * True显示选择项上下文两条水平线
         */
        public static final int WheelView_wheel_indicatorEnabled = 0x00000db2;
        public static final int WheelView_wheel_indicatorSize = 0x00000db3;
        /**
         * 选项间距（文字垂直间距）
         */
        public static final int WheelView_wheel_itemSpace = 0x00000db4;
        /**
         * WheelView_wheel_itemTextAlign is 0x00000db5 (3509). The four itemText entries run from
         * 3509 to 3512.
         */
        public static final int WheelView_wheel_itemTextAlign = 0x00000db5;
        public static final int WheelView_wheel_itemTextColor = 0x00000db6;
        public static final int WheelView_wheel_itemTextColorSelected = 0x00000db7;
        public static final int WheelView_wheel_itemTextSize = 0x00000db8;
        /**
         * 参考文本
         */
        public static final int WheelView_wheel_maxWidthText = 0x00000db9;
        /**
         * True相同宽度，False按文本实际宽度显示
         */
        public static final int WheelView_wheel_sameWidthEnabled = 0x00000dba;
        /**
         * This is the last and highest value in the document: 0x00000dbb = 13·256 + 11·16 + 11 =
         * 3515. The WheelView_ run holds 20 constants, from 3496 to 3515.
         */
        public static final int WheelView_wheel_visibleItemCount = 0x00000dbb;
  }
}
