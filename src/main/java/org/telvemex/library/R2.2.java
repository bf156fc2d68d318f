package org.telvemex.library;

/**
 * Every field here is a static final int set from a literal, so it is a compile-time constant.
 * Java copies its value into each class that reads it, and it can serve as a switch case label or
 * an annotation element. If a value changes, every class that reads it must be recompiled, or it
 * keeps the old number.
 */
public final class R2 {

    /**
     * Within this class no two fields share a value, and the shown values run without gaps from
     * 0xc6e to 0xdbb. Each prefix before the first underscore forms one contiguous block. Adding
     * or removing an entry inside a block shifts every value after it, including those in later
     * blocks.
     */
    public static final class styleable {
        /**
         * The MaterialComponentsTheme entries shown run from 0xc6e to 0xc79, which is twelve
         * consecutive values in listing order. The next block picks up at 0xc7a.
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
         * The MenuGroup block holds six values, 0xc7a through 0xc7f, in the same order as the
         * field names.
         */
        public static final int MenuGroup_android_checkableBehavior = 0x00000c7a;
        public static final int MenuGroup_android_enabled = 0x00000c7b;
        public static final int MenuGroup_android_id = 0x00000c7c;
        public static final int MenuGroup_android_menuCategory = 0x00000c7d;
        public static final int MenuGroup_android_orderInCategory = 0x00000c7e;
        public static final int MenuGroup_android_visible = 0x00000c7f;
        /**
         * The MenuItem block is the largest near here at 23 entries, from 0xc80 to 0xc96. Fields
         * with and without the android_ part of the name share one numbering sequence, with no
         * separate range for either.
         */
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
        /**
         * The MenuView block runs from 0xc97 to 0xc9f, nine values, ending just before
         * NavigationView starts at 0xca0.
         */
        public static final int MenuView_android_headerBackground = 0x00000c97;
        public static final int MenuView_android_horizontalDivider = 0x00000c98;
        public static final int MenuView_android_itemBackground = 0x00000c99;
        public static final int MenuView_android_itemIconDisabledAlpha = 0x00000c9a;
        public static final int MenuView_android_itemTextAppearance = 0x00000c9b;
        public static final int MenuView_android_verticalDivider = 0x00000c9c;
        public static final int MenuView_android_windowAnimationStyle = 0x00000c9d;
        public static final int MenuView_preserveIconSpacing = 0x00000c9e;
        public static final int MenuView_subMenuArrow = 0x00000c9f;
        /**
         * The NavigationView block covers 0xca0 to 0xcab, twelve values. The NumberPickerView
         * block that follows begins at the next value, 0xcac.
         */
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
         * This is the last NavigationView entry. The value after it, 0xcac, opens the
         * NumberPickerView block, which spans 28 values up to 0xcc7.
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
        public static final int NumberPickerView_npv_MarginStartOfHint = 0x00000cb8;
        /**
         * 最大值
         */
        public static final int NumberPickerView_npv_MaxValue = 0x00000cb9;
        /**
         * 最小值
         */
        public static final int NumberPickerView_npv_MinValue = 0x00000cba;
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
        public static final int NumberPickerView_npv_WrapSelectorWheel = 0x00000cc7;
        /**
         * Listing order and value order differ here. This field sits above the PopupWindow fields
         * but holds 0xccb, one past their last value, 0xcca. Do not infer a value from a field's
         * position in the listing.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 0x00000ccb;
        /**
         * The PopupWindow block is 0xcc8 to 0xcca. Its numbers come before
         * PopupWindowBackgroundState even though its fields are listed after it.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 0x00000cc8;
        public static final int PopupWindow_android_popupBackground = 0x00000cc9;
        public static final int PopupWindow_overlapAnchor = 0x00000cca;
        /**
         * RecycleListView (0xccc, 0xccd) and RecyclerView (0xcce to 0xcd8) are separate blocks
         * despite their similar names. Their values meet without overlap.
         */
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
         * The RulerView block runs 0xcd9 to 0xced, 21 values, in alphabetical order of the part
         * after the underscore.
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
         * The spv_ prefix appears in both ScrollPickerView here (0xcef to 0xcf4) and
         * StringScrollPicker further down (0xd1a to 0xd1f). The shared prefix does not mean shared
         * values. Each block has its own range.
         */
        public static final int ScrollPickerView_spv_center_item_background = 0x00000cef;
        public static final int ScrollPickerView_spv_center_item_position = 0x00000cf0;
        public static final int ScrollPickerView_spv_disallow_intercept_touch = 0x00000cf1;
        public static final int ScrollPickerView_spv_is_circulation = 0x00000cf2;
        public static final int ScrollPickerView_spv_orientation = 0x00000cf3;
        public static final int ScrollPickerView_spv_visible_item_count = 0x00000cf4;
        /**
         * This is a one-entry block, 0xcf5. The SearchView block starts at 0xcf6.
         */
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
        /**
         * Snackbar (0xd07, 0xd08) and SnackbarLayout (0xd09 to 0xd0b) are separate blocks. Here
         * the listing order matches the value order.
         */
        public static final int Snackbar_snackbarButtonStyle = 0x00000d07;
        public static final int Snackbar_snackbarStyle = 0x00000d08;
        public static final int SnackbarLayout_android_maxWidth = 0x00000d09;
        public static final int SnackbarLayout_elevation = 0x00000d0a;
        public static final int SnackbarLayout_maxActionInlineWidth = 0x00000d0b;
        public static final int SpinKitView_SpinKit_Color = 0x00000d0c;
        public static final int SpinKitView_SpinKit_Style = 0x00000d0d;
        public static final int Spinner_android_dropDownWidth = 0x00000d0e;
        public static final int Spinner_android_entries = 0x00000d0f;
        public static final int Spinner_android_popupBackground = 0x00000d10;
        public static final int Spinner_android_prompt = 0x00000d11;
        public static final int Spinner_popupTheme = 0x00000d12;
        /**
         * As with the popup fields above, this entry is listed before the StateListDrawable fields
         * but holds 0xd19, the value right after their last one, 0xd18.
         */
        public static final int StateListDrawableItem_android_drawable = 0x00000d19;
        /**
         * The StateListDrawable block is 0xd13 to 0xd18, six values. The Item entry listed above
         * continues the sequence at 0xd19.
         */
        public static final int StateListDrawable_android_constantSize = 0x00000d13;
        public static final int StateListDrawable_android_dither = 0x00000d14;
        public static final int StateListDrawable_android_enterFadeDuration = 0x00000d15;
        public static final int StateListDrawable_android_exitFadeDuration = 0x00000d16;
        public static final int StateListDrawable_android_variablePadding = 0x00000d17;
        public static final int StateListDrawable_android_visible = 0x00000d18;
        /**
         * The StringScrollPicker block covers 0xd1a to 0xd1f, six values. Its spv_ names overlap
         * in prefix with ScrollPickerView, but not in value.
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
        /**
         * TabItem has three values, 0xd2e to 0xd30. TabLayout follows at 0xd31 and runs 25 values
         * to 0xd49.
         */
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
         * The TextAppearance block spans 0xd4a to 0xd59, sixteen values. The android_-prefixed
         * names come first, then the plain ones.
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
        /**
         * The TextInputLayout block spans 0xd5a to 0xd75, 28 values. ThemeEnforcement then takes
         * 0xd76 to 0xd78.
         */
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
         * The Toolbar block spans 0xd79 to 0xd96, 30 values. This is the largest block in this
         * class.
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
         * storkColor, storkWidth and thumbSize continue the VerticalSeekBar block at 0xd9a to
         * 0xd9c, after its three android_ entries at 0xd97 to 0xd99.
         */
        public static final int VerticalSeekBar_storkColor = 0x00000d9a;
        public static final int VerticalSeekBar_storkWidth = 0x00000d9b;
        public static final int VerticalSeekBar_thumbSize = 0x00000d9c;
        /**
         * View (0xd9d to 0xda1), ViewBackgroundHelper (0xda2 to 0xda4) and ViewStubCompat (0xda5
         * to 0xda7) are three separate blocks in direct succession.
         */
        public static final int View_android_focusable = 0x00000d9d;
        public static final int View_android_theme = 0x00000d9e;
        public static final int View_paddingEnd = 0x00000d9f;
        public static final int View_paddingStart = 0x00000da0;
        public static final int View_theme = 0x00000da1;
        public static final int ViewBackgroundHelper_android_background = 0x00000da2;
        /**
         * The background tint to apply to the background.
         */
        public static final int ViewBackgroundHelper_backgroundTint = 0x00000da3;
        public static final int ViewBackgroundHelper_backgroundTintMode = 0x00000da4;
        public static final int ViewStubCompat_android_id = 0x00000da5;
        public static final int ViewStubCompat_android_inflatedId = 0x00000da6;
        public static final int ViewStubCompat_android_layout = 0x00000da7;
        /**
         * True开启颜色过渡动画
         */
        public static final int WheelView_wheel_atmosphericEnabled = 0x00000da8;
        /**
         * The WheelView block runs 0xda8 to 0xdbb, twenty values. The fields without their own
         * description sit between the described ones in plain alphabetical order.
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
         * 0xdbb is the highest value in this class. A new entry placed after WheelView
         * alphabetically would take the next value.
         */
        public static final int WheelView_wheel_visibleItemCount = 0x00000dbb;
    }

    /**
     * The values in this class run from 0x79d to 0x7bb, 31 consecutive values in listing order.
     * This range lies wholly below the styleable range, so the two classes never share a number.
     */
    public static final class style {
        /**
         * The style names use underscores where the dotted names they mirror would have dots. So
         * AlertDialog_AppCompat_Light is a separate field from AlertDialog_AppCompat, with the
         * next value.
         */
        public static final int AlertDialog_AppCompat = 0x0000079d;
        public static final int AlertDialog_AppCompat_Light = 0x0000079e;
        public static final int Animation_AppCompat_Dialog = 0x0000079f;
        public static final int Animation_AppCompat_DropDownUp = 0x000007a0;
        public static final int Animation_AppCompat_Tooltip = 0x000007a1;
        public static final int Animation_Design_BottomSheetDialog = 0x000007a2;
        public static final int AppTheme = 0x000007a3;
        public static final int Base_AlertDialog_AppCompat = 0x000007a4;
        public static final int Base_AlertDialog_AppCompat_Light = 0x000007a5;
        public static final int Base_Animation_AppCompat_Dialog = 0x000007a6;
        public static final int Base_Animation_AppCompat_DropDownUp = 0x000007a7;
        public static final int Base_Animation_AppCompat_Tooltip = 0x000007a8;
        /**
         * Base_CardView sits between the Base_Animation and Base_DialogWindow entries because
         * entries are ordered by name. Its value, 0x7a9, follows that order.
         */
        public static final int Base_CardView = 0x000007a9;
        /**
         * Both DialogWindowTitle fields keep listing order in their values, 0x7aa then 0x7ab,
         * unlike the two swapped pairs in the styleable class.
         */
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
         * This is the last entry here, 0x7bb. A new entry placed after it alphabetically would
         * take 0x7bc.
         */
        public static final int Base_TextAppearance_AppCompat_Medium = 0x000007bb;
    }
}
