package org.telvemex.library;

/**
 * Holds int constants grouped by nested class, and every field is public static final with a
 * literal value, so Java treats each one as a compile-time constant. The compiler copies that
 * number into every class that reads it, so after changing a value here, every caller must be
 * recompiled or it will keep the old number. Because the values are compile-time constants, they
 * can also serve as switch case labels and annotation arguments, where a plain static field could
 * not. The class is final and never instantiated in what is shown here, so it only serves as a
 * namespace for these constants.
 */
public final class R2 {

    public static final class style {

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

}
