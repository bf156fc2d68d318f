package org.telvemex.library;

/**
 * Every field below is static final with a literal initializer, so each is a compile-time
 * constant. Java copies such values into the classes that use them, so changing a number here has
 * no effect on classes compiled earlier until they are recompiled too.
 */
public final class R2 {
  /**
   * Within this class, names sort by character code and values rise by one per entry, running 37
   * to 351 for 315 constants. Inserting a name at its sorted place while keeping the run
   * contiguous would shift every later value.
   */
  public static final class attr {
    /**
     * Uppercase letters sort before lowercase, so these capitalised names come first. That is why
     * WheelStyle (40) precedes actionBarDivider (41).
     */
    public static final int SpinKitViewStyle=37;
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
     * The underscore sorts after uppercase letters and before lowercase ones. So background (97)
     * and backgroundSplit through backgroundTintMode (98 to 101) come before background_color
     * (102).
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
     * This int field shares its name with the nested class color further down. The two never
     * clash: attr.color is an int, while color on the outer class is a type holding its own
     * constants.
     */
    public static final int color=188;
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
    /**
     * The same name exists as a separate field in the color class with a different value (787).
     * attr.colorAccent and color.colorAccent are distinct keys and must not be swapped.
     */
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
     * Names with a shared prefix stay grouped only because of the sort order. expandable_animation
     * through expandable_spinner_size take 256 to 268, and expanded follows at 269 since the
     * underscore sorts before lowercase letters.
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
     * The last attr value is 351. The next value used in this file is 730 in bool, so 352 to 729
     * are not taken by any constant shown here.
     */
    public static final int lastBaselineToBottomHeight=351;
  }
  /**
   * The values continue the file-wide numbering, 730 to 735 for six constants. They stay in the
   * same character-code order, so mtrl_btn_textappearance_all_caps (735) follows the abc_ entries.
   */
  public static final class bool {
    public static final int abc_action_bar_embed_tabs=730;
    public static final int abc_allow_stacked_button_bar=731;
    /**
     * Names are case-sensitive, so the capital letters inside actionMenuItemAllCaps must stay as
     * written.
     */
    public static final int abc_config_actionMenuItemAllCaps=732;
    public static final int abc_config_closeDialogWhenTouchOutside=733;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=734;
    public static final int mtrl_btn_textappearance_all_caps=735;
  }
  /**
   * The values continue straight on from bool, with no gap: bool ends at 735 and this class starts
   * at 736. It runs to 910, which is 175 constants. Adding a bool entry with the next free number
   * would collide with the first value here.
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
     * colorAccent, colorPrimary and colorPrimaryDark (787 to 789) are separate constants from
     * color_primary and color_primary_dark (790, 791). Only the spelling tells them apart, and the
     * underscore forms sort after the camel-case ones.
     */
    public static final int colorAccent=787;
    public static final int colorPrimary=788;
    public static final int colorPrimaryDark=789;
    public static final int color_primary=790;
    public static final int color_primary_dark=791;
    /**
     * dark_20 and dark_80 are ordered by their characters, not by numeric size. Their suffixes are
     * text, so "20" before "80" holds only because '2' sorts before '8'.
     */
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
    /**
     * Sorting is by character, not by number. material_grey_50 (844) falls between
     * material_grey_300 (843) and material_grey_600 (845) because '5' sorts between '3' and '6'. A
     * new suffix must be placed by its characters, not its numeric value.
     */
    public static final int material_grey_50=844;
    public static final int material_grey_600=845;
    public static final int material_grey_800=846;
    public static final int material_grey_850=847;
    public static final int material_grey_900=848;
    /**
     * mcv_ names sort after material_ names and before mtrl_ names because 'c' precedes 't'. They
     * therefore sit between the material_grey block and the mtrl_ block.
     */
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
    /**
     * Short single-word names such as red, black, transparent and white are kept in the same
     * alphabetical run as the prefixed names. They are not collected at the end, which keeps the
     * one-step value sequence intact.
     */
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
    public static final int transparent=908;
    public static final int white=909;
    /**
     * This is the highest value in the file, 910. Appending a new color entry with 911 keeps every
     * existing number unchanged, while inserting one mid-list in sorted order with contiguous
     * numbering would renumber everything after it.
     */
    public static final int window_bg_darker=910;
  }
}
