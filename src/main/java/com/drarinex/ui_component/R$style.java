/*
 * Holds the integer IDs of style resources as public static final int constants, one per style
 * name, so Java code can name a style by symbol instead of a literal number. The class runs no
 * logic. Callers pass these values to Android APIs that take a style or theme resource ID, such as
 * Activity.setTheme, the Dialog and AlertDialog.Builder constructors, ContextThemeWrapper,
 * TextViewCompat.setTextAppearance, or the defStyleRes argument of obtainStyledAttributes. The
 * names mix the app's own styles with those of the AppCompat, Material Components and Design
 * support libraries. Each value is larger than the one declared before it, and every value is a
 * compile-time constant that the Java compiler copies into the classes that read it.
 */
package com.drarinex.ui_component;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside. It is purely a namespace for constants. Code reads it as R$style.Name, and nothing
 * is ever created from it.
 */
public final class R$style {
    /**
     * Private so the only way to use the class is through its static fields. No instance state
     * exists, so a constructed object would carry nothing.
     */
    private R$style() {
    }

    /**
     * Each field here is a primitive static final int with a literal initialiser, which makes it a
     * constant expression under the Java language rules. Two things follow. These names can appear
     * as case labels in a switch. A class that reads one gets the number compiled into its own
     * bytecode, so editing a value here does not reach callers until they are compiled again.
     */
    public static final int ActionBar_TitleText = 2132082688;

    /**
     * Overlay IDs like this one are normally applied on top of an existing theme, for example
     * through a ContextThemeWrapper. Only the attributes the overlay sets then change, and the
     * base theme's other values stay in force.
     */
    public static final int ActionBarPopupThemeOverlay = 2132082689;

    public static final int ActionBarThemeOverlay = 2132082690;

    public static final int ActionBarThemeOverlay_Setting = 2132082691;

    /**
     * The AlertDialog_ names through AlertDialogCustom run in a contiguous block from 2132082692
     * to 2132082701, one value per field. Callers should still never compute one ID from another,
     * because the blocks are not contiguous further down the file.
     */
    public static final int AlertDialog_AppCompat = 2132082692;

    public static final int AlertDialog_AppCompat_Light = 2132082693;

    public static final int AlertDialog_MaterialComponents = 2132082694;

    public static final int AlertDialog_MaterialComponents_Title_Icon = 2132082695;

    public static final int AlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132082696;

    public static final int AlertDialog_MaterialComponents_Title_Panel = 2132082697;

    public static final int AlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132082698;

    public static final int AlertDialog_MaterialComponents_Title_Text = 2132082699;

    public static final int AlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132082700;

    /**
     * A dialog style ID such as this one is the kind of value the AlertDialog.Builder(Context,
     * int) constructor takes as its themeResId. Passing 0 there instead means no explicit theme,
     * and none of the values in this class is 0.
     */
    public static final int AlertDialogCustom = 2132082701;

    /**
     * AllText is one of the app-level names, not a support-library one. Like every field here, its
     * number is only meaningful within the resources it was assigned with, so it should not be
     * written to persistent storage or sent elsewhere as a lasting identifier.
     */
    public static final int AllText = 2132082702;

    /**
     * The Animation_ styles group window enter and exit animations. A value like this is what
     * Window.setWindowAnimations accepts, and it only affects windows created after it is set.
     */
    public static final int Animation_AppCompat_Dialog = 2132082703;

    public static final int Animation_AppCompat_DropDownUp = 2132082704;

    public static final int Animation_AppCompat_Tooltip = 2132082705;

    public static final int Animation_Design_BottomSheetDialog = 2132082706;

    public static final int Animation_MaterialComponents_BottomSheetDialog = 2132082707;

    /**
     * AppBaseTheme and AppTheme are consecutive, 2132082708 and 2132082709. Neither value says
     * whether one style inherits from the other; that relation lives in the style resources, not
     * in these numbers.
     */
    public static final int AppBaseTheme = 2132082708;

    /**
     * An activity theme ID like this is passed to Activity.setTheme. That call has to come before
     * setContentView inflates any views, because views already inflated keep the attributes they
     * resolved from the earlier theme.
     */
    public static final int AppTheme = 2132082709;

    public static final int AppTheme_AppBarOverlay = 2132082710;

    /**
     * The value steps from 2132082711 here to 2132082713 on the next field. IDs are assigned, not
     * laid out one by one, so adding 1 to a known ID does not reliably give the next style in this
     * list.
     */
    public static final int AppTheme_EzlinkDialog = 2132082711;

    public static final int AppTheme_PopupOverlay = 2132082713;

    /**
     * AppTheme_Setting and AppTheme_player are again not adjacent numbers (2132082714 and
     * 2132082717). Code that needs several theme IDs should name each constant rather than store a
     * base ID and an offset.
     */
    public static final int AppTheme_Setting = 2132082714;

    /**
     * The name is kept in mixed case as declared. Field names are case-sensitive in Java, so
     * AppTheme_player and any AppTheme_Player would be separate symbols.
     */
    public static final int AppTheme_player = 2132082717;

    /**
     * Base_ names begin here and continue to Base_Widget_MaterialComponents_TextInputLayout. Each
     * is still an independent int. Code that refers to a Base_ style by this ID gets exactly that
     * style, not whatever a non-Base_ style of a similar name resolves to.
     */
    public static final int Base_AlertDialog_AppCompat = 2132082718;

    public static final int Base_AlertDialog_AppCompat_Light = 2132082719;

    public static final int Base_AlertDialog_MaterialComponents_Title_Icon = 2132082720;

    public static final int Base_AlertDialog_MaterialComponents_Title_Panel = 2132082721;

    public static final int Base_AlertDialog_MaterialComponents_Title_Text = 2132082722;

    /**
     * Base_Animation_ entries share the same number range as every other style here. The type of
     * resource a value refers to is not recorded in any field, only in the class it is declared
     * in, so mixing these into animator or drawable APIs is a type error the compiler will not
     * catch.
     */
    public static final int Base_Animation_AppCompat_Dialog = 2132082723;

    public static final int Base_Animation_AppCompat_DropDownUp = 2132082724;

    public static final int Base_Animation_AppCompat_Tooltip = 2132082725;

    /**
     * Base_CardView sits at 2132082726. The CardView, CardView_Dark and CardView_Light names
     * further down have their own values (2132082935 to 2132082937), and nothing here links them.
     */
    public static final int Base_CardView = 2132082726;

    public static final int Base_DialogWindowTitle_AppCompat = 2132082727;

    public static final int Base_DialogWindowTitleBackground_AppCompat = 2132082728;

    /**
     * The Base_TextAppearance_ block runs from 2132082729 to 2132082779. A text appearance ID is
     * what TextViewCompat.setTextAppearance(TextView, int) takes. It only sets the text attributes
     * the style defines, so sizes or colours set earlier on the view and not covered by the style
     * keep their values.
     */
    public static final int Base_TextAppearance_AppCompat = 2132082729;

    public static final int Base_TextAppearance_AppCompat_Body1 = 2132082730;

    public static final int Base_TextAppearance_AppCompat_Body2 = 2132082731;

    public static final int Base_TextAppearance_AppCompat_Button = 2132082732;

    public static final int Base_TextAppearance_AppCompat_Caption = 2132082733;

    public static final int Base_TextAppearance_AppCompat_Display1 = 2132082734;

    public static final int Base_TextAppearance_AppCompat_Display2 = 2132082735;

    public static final int Base_TextAppearance_AppCompat_Display3 = 2132082736;

    public static final int Base_TextAppearance_AppCompat_Display4 = 2132082737;

    public static final int Base_TextAppearance_AppCompat_Headline = 2132082738;

    /**
     * Inverse variants get their own IDs, so choosing between a normal and an Inverse appearance
     * at runtime means picking between two separate constants. There is no flag to add to one ID
     * to reach the other.
     */
    public static final int Base_TextAppearance_AppCompat_Inverse = 2132082739;

    public static final int Base_TextAppearance_AppCompat_Large = 2132082740;

    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2132082741;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132082742;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132082743;

    public static final int Base_TextAppearance_AppCompat_Medium = 2132082744;

    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2132082745;

    public static final int Base_TextAppearance_AppCompat_Menu = 2132082746;

    public static final int Base_TextAppearance_AppCompat_SearchResult = 2132082747;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132082748;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2132082749;

    public static final int Base_TextAppearance_AppCompat_Small = 2132082750;

    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2132082751;

    public static final int Base_TextAppearance_AppCompat_Subhead = 2132082752;

    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132082753;

    public static final int Base_TextAppearance_AppCompat_Title = 2132082754;

    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2132082755;

    public static final int Base_TextAppearance_AppCompat_Tooltip = 2132082756;

    /**
     * Widget-scoped text appearances like this one are ordinary style IDs. The Widget_ part of the
     * name carries no meaning to the compiler, so the same int can be passed anywhere a style ID
     * is accepted.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132082757;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132082758;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132082759;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132082760;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132082761;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132082762;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132082763;

    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2132082764;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132082765;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132082766;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132082767;

    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132082768;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132082769;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132082770;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132082771;

    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2132082772;

    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132082773;

    /**
     * Base_TextAppearance_MaterialComponents_ entries follow directly after the AppCompat ones.
     * Only three exist in this block (Button, Headline6 and Subtitle2), so other Material text
     * appearances must be taken from the TextAppearance_MaterialComponents_ block further down.
     */
    public static final int Base_TextAppearance_MaterialComponents_Button = 2132082774;

    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2132082775;

    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132082776;

    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132082777;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132082778;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132082779;

    /**
     * The Base_Theme_ block starts here at 2132082780 and runs to
     * Base_Theme_MaterialComponents_Light_DialogWhenLarge at 2132082814. A full theme ID like
     * these can go to setTheme or a Dialog constructor, unlike the TextAppearance IDs above, which
     * only cover text attributes.
     */
    public static final int Base_Theme_AppCompat = 2132082780;

    public static final int Base_Theme_AppCompat_CompactMenu = 2132082781;

    /**
     * The Dialog, Dialog_Alert, Dialog_FixedSize and Dialog_MinWidth variants each have a distinct
     * ID. A caller picks the exact constant and passes it as the themeResId of Dialog(Context,
     * int).
     */
    public static final int Base_Theme_AppCompat_Dialog = 2132082782;

    public static final int Base_Theme_AppCompat_Dialog_Alert = 2132082783;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132082784;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132082785;

    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132082786;

    public static final int Base_Theme_AppCompat_Light = 2132082787;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132082788;

    public static final int Base_Theme_AppCompat_Light_Dialog = 2132082789;

    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132082790;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132082791;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132082792;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132082793;

    /**
     * MaterialComponents themes begin here. The Bridge, DayNight and Light variants are again
     * separate values with no arithmetic relation to each other beyond increasing order.
     */
    public static final int Base_Theme_MaterialComponents = 2132082794;

    public static final int Base_Theme_MaterialComponents_Bridge = 2132082795;

    public static final int Base_Theme_MaterialComponents_CompactMenu = 2132082796;

    /**
     * DayNight names denote themes whose resources may differ between night and day
     * configurations. The single int here stays the same in both modes; the resource system picks
     * the values, so callers need no separate IDs per mode.
     */
    public static final int Base_Theme_MaterialComponents_DayNight = 2132082797;

    public static final int Base_Theme_MaterialComponents_DayNight_Bridge = 2132082798;

    public static final int Base_Theme_MaterialComponents_DayNight_DarkActionBar = 2132082799;

    public static final int Base_Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132082800;

    public static final int Base_Theme_MaterialComponents_Dialog = 2132082801;

    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2132082802;

    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132082803;

    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132082804;

    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2132082805;

    public static final int Base_Theme_MaterialComponents_Light = 2132082806;

    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2132082807;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132082808;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132082809;

    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2132082810;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132082811;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132082812;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132082813;

    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132082814;

    /**
     * The Base_ThemeOverlay_ block, 2132082815 to 2132082823, holds overlay IDs. These are meant
     * to wrap a context, for example new ContextThemeWrapper(context, id), and to layer onto its
     * theme rather than replace it.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2132082815;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132082816;

    public static final int Base_ThemeOverlay_AppCompat_Dark = 2132082817;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132082818;

    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132082819;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132082820;

    public static final int Base_ThemeOverlay_AppCompat_Light = 2132082821;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2132082822;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132082823;

    /**
     * The Base_V14_ names through Base_V7_ are separate constants from the Base_Theme_ names of
     * the same suffix. Each has its own number, for example Base_V14_Theme_MaterialComponents at
     * 2132082824 against Base_Theme_MaterialComponents at 2132082794.
     */
    public static final int Base_V14_Theme_MaterialComponents = 2132082824;

    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2132082825;

    public static final int Base_V14_Theme_MaterialComponents_DayNight = 2132082826;

    public static final int Base_V14_Theme_MaterialComponents_DayNight_Bridge = 2132082827;

    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2132082828;

    public static final int Base_V14_Theme_MaterialComponents_Light = 2132082829;

    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132082830;

    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132082831;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132082832;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132082833;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132082834;

    /**
     * Base_V21_ through Base_V28_ entries are fields like any other. Reading one does not check
     * the running platform; the int is just returned, and the meaning stays with the resource it
     * names.
     */
    public static final int Base_V21_Theme_AppCompat = 2132082835;

    public static final int Base_V21_Theme_AppCompat_Dialog = 2132082836;

    public static final int Base_V21_Theme_AppCompat_Light = 2132082837;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132082838;

    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132082839;

    public static final int Base_V22_Theme_AppCompat = 2132082840;

    public static final int Base_V22_Theme_AppCompat_Light = 2132082841;

    public static final int Base_V23_Theme_AppCompat = 2132082842;

    public static final int Base_V23_Theme_AppCompat_Light = 2132082843;

    public static final int Base_V26_Theme_AppCompat = 2132082844;

    public static final int Base_V26_Theme_AppCompat_Light = 2132082845;

    /**
     * Base_V26_Widget_AppCompat_Toolbar is followed by Base_V28_ themes and then Base_V7_ ones.
     * The ordering follows the text of the names, not a numeric reading of the version part, so V7
     * comes after V28 here.
     */
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2132082846;

    public static final int Base_V28_Theme_AppCompat = 2132082847;

    public static final int Base_V28_Theme_AppCompat_Light = 2132082848;

    /**
     * Base_V7_ entries run from 2132082849 to 2132082856 and mix themes with widget styles such as
     * EditText and Toolbar.
     */
    public static final int Base_V7_Theme_AppCompat = 2132082849;

    public static final int Base_V7_Theme_AppCompat_Dialog = 2132082850;

    public static final int Base_V7_Theme_AppCompat_Light = 2132082851;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132082852;

    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132082853;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132082854;

    public static final int Base_V7_Widget_AppCompat_EditText = 2132082855;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 2132082856;

    /**
     * Base_Widget_ styles start here. A widget style ID is what goes in the defStyleRes argument
     * of obtainStyledAttributes(AttributeSet, int[], int, int). It is consulted only when neither
     * the XML attributes nor the defStyleAttr theme attribute supplied a value; passing 0 there
     * turns this fallback off.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2132082857;

    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2132082858;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2132082859;

    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2132082860;

    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2132082861;

    public static final int Base_Widget_AppCompat_ActionButton = 2132082862;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2132082863;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2132082864;

    public static final int Base_Widget_AppCompat_ActionMode = 2132082865;

    public static final int Base_Widget_AppCompat_ActivityChooserView = 2132082866;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2132082867;

    /**
     * The Button family (Borderless, Borderless_Colored, ButtonBar_AlertDialog, Colored, Small)
     * occupies 2132082868 to 2132082873, with ButtonBar and ButtonBar_AlertDialog following at
     * 2132082874 and 2132082875.
     */
    public static final int Base_Widget_AppCompat_Button = 2132082868;

    public static final int Base_Widget_AppCompat_Button_Borderless = 2132082869;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2132082870;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132082871;

    public static final int Base_Widget_AppCompat_Button_Colored = 2132082872;

    public static final int Base_Widget_AppCompat_Button_Small = 2132082873;

    public static final int Base_Widget_AppCompat_ButtonBar = 2132082874;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132082875;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132082876;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132082877;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2132082878;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2132082879;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132082880;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2132082881;

    public static final int Base_Widget_AppCompat_EditText = 2132082882;

    public static final int Base_Widget_AppCompat_ImageButton = 2132082883;

    /**
     * Light_ widget variants are their own constants. A caller switching between light and dark
     * widget styles must choose the constant explicitly; nothing here links a Light_ value to its
     * plain counterpart.
     */
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2132082884;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132082885;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132082886;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132082887;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132082888;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132082889;

    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2132082890;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132082891;

    public static final int Base_Widget_AppCompat_ListMenuView = 2132082892;

    public static final int Base_Widget_AppCompat_ListPopupWindow = 2132082893;

    public static final int Base_Widget_AppCompat_ListView = 2132082894;

    public static final int Base_Widget_AppCompat_ListView_DropDown = 2132082895;

    public static final int Base_Widget_AppCompat_ListView_Menu = 2132082896;

    public static final int Base_Widget_AppCompat_PopupMenu = 2132082897;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2132082898;

    public static final int Base_Widget_AppCompat_PopupWindow = 2132082899;

    /**
     * ProgressBar and ProgressBar_Horizontal are adjacent values (2132082900 and 2132082901), but
     * as elsewhere adjacency is not a contract a caller should rely on.
     */
    public static final int Base_Widget_AppCompat_ProgressBar = 2132082900;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132082901;

    public static final int Base_Widget_AppCompat_RatingBar = 2132082902;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2132082903;

    public static final int Base_Widget_AppCompat_RatingBar_Small = 2132082904;

    public static final int Base_Widget_AppCompat_SearchView = 2132082905;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2132082906;

    public static final int Base_Widget_AppCompat_SeekBar = 2132082907;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2132082908;

    public static final int Base_Widget_AppCompat_Spinner = 2132082909;

    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2132082910;

    public static final int Base_Widget_AppCompat_TextView = 2132082911;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2132082912;

    public static final int Base_Widget_AppCompat_Toolbar = 2132082913;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132082914;

    /**
     * The last Base_ entries cover Design and MaterialComponents widgets and end at 2132082920
     * with Base_Widget_MaterialComponents_TextInputLayout. The app-level names that follow
     * continue the numbering with no break at 2132082921.
     */
    public static final int Base_Widget_Design_TabLayout = 2132082915;

    public static final int Base_Widget_MaterialComponents_Chip = 2132082916;

    public static final int Base_Widget_MaterialComponents_PopupMenu = 2132082917;

    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132082918;

    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2132082919;

    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2132082920;

    /**
     * Body is the first of the short app-level style names, alongside Link, Subtitle, Tag, Title1
     * to Title5 and the Card, Label and Table families. These IDs are just as constant as the
     * library ones, so the same rule applies: a changed value reaches callers only after they are
     * compiled again.
     */
    public static final int Body = 2132082921;

    /**
     * BulbOverlayLabel and BulbText are adjacent at 2132082922 and 2132082923. Each is most likely
     * applied as a text appearance or view style by the code that uses it, but nothing in this
     * class records which.
     */
    public static final int BulbOverlayLabel = 2132082922;

    public static final int BulbText = 2132082923;

    /**
     * This dialog style is placed between BulbText and CardBody and still carries the next value,
     * 2132082924. It can be passed as the theme argument of a Dialog or AlertDialog.Builder
     * constructor, like the library dialog styles above.
     */
    public static final int Drarinex_Dialog = 2132082924;

    public static final int DrarinexButtonText = 2132082925;

    /**
     * The Card family runs contiguously from CardBody at 2132082926 to CardListSectionTitle at
     * 2132082934. The next three names, CardView, CardView_Dark and CardView_Light, reuse the
     * CardView prefix used by the library's Base_CardView.
     */
    public static final int CardBody = 2132082926;

    public static final int CardEmptyBody = 2132082927;

    public static final int CardHeaderSubTitle = 2132082928;

    public static final int CardHeaderTitle = 2132082929;

    public static final int CardLabel = 2132082930;

    public static final int CardListEmptyBody = 2132082931;

    public static final int CardListEmptyTitle = 2132082932;

    public static final int CardListSectionSubTitle = 2132082933;

    public static final int CardListSectionTitle = 2132082934;

    /**
     * CardView_Dark and CardView_Light are separate IDs from CardView. A caller choosing a card
     * look per theme must select among the three constants itself.
     */
    public static final int CardView = 2132082935;

    public static final int CardView_Dark = 2132082936;

    public static final int CardView_Light = 2132082937;

    /**
     * The value here is 2132082939, and HeaderBar on the next field is 2132082950. This is the
     * largest jump so far, so a range check such as comparing against the first and last value in
     * this class would not prove that an int is one of these fields.
     */
    public static final int EditTextCursorKnobColor = 2132082939;

    public static final int HeaderBar = 2132082950;

    public static final int ImageActionCardBody = 2132082951;

    public static final int ImageActionCardTitle = 2132082952;

    /**
     * The name ImageDetailCardOverlayBoby is kept exactly as declared. Any code or resource
     * reference has to use the same spelling, or it will not compile against this field.
     */
    public static final int ImageDetailCardOverlayBoby = 2132082953;

    public static final int ImageDetailCardOverlayTitle = 2132082954;

    /**
     * Input and Input_Small are adjacent (2132082955 and 2132082956), as are the five Label_ sizes
     * that follow (2132082957 to 2132082961). The Label_ sizes appear in the order Large, Med,
     * Small, XLarge, XSmall, which is text order, not size order.
     */
    public static final int Input = 2132082955;

    public static final int Input_Small = 2132082956;

    /**
     * Because the Label_ values do not rise with visual size, code that picks a label style by
     * index should map indexes to named constants explicitly instead of adding an offset to
     * Label_Large.
     */
    public static final int Label_Large = 2132082957;

    public static final int Label_Med = 2132082958;

    public static final int Label_Small = 2132082959;

    public static final int Label_XLarge = 2132082960;

    public static final int Label_XSmall = 2132082961;

    /**
     * Link and NavigationBarTitle are adjacent. OvalLayoutCircular follows at 2132082965, one step
     * further on.
     */
    public static final int Link = 2132082962;

    public static final int NavigationBarTitle = 2132082963;

    public static final int OvalLayoutCircular = 2132082965;

    /**
     * Platform_ entries run from 2132082966 to 2132082980. As with the other groups, a Platform_
     * ID is only a number; the style it names, and anything it inherits, is defined in resources
     * outside this class.
     */
    public static final int Platform_AppCompat = 2132082966;

    public static final int Platform_AppCompat_Light = 2132082967;

    public static final int Platform_MaterialComponents = 2132082968;

    public static final int Platform_MaterialComponents_DayNight = 2132082969;

    public static final int Platform_MaterialComponents_Dialog = 2132082970;

    public static final int Platform_MaterialComponents_Light = 2132082971;

    public static final int Platform_MaterialComponents_Light_Dialog = 2132082972;

    public static final int Platform_ThemeOverlay_AppCompat = 2132082973;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132082974;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 2132082975;

    public static final int Platform_V21_AppCompat = 2132082976;

    public static final int Platform_V21_AppCompat_Light = 2132082977;

    public static final int Platform_V25_AppCompat = 2132082978;

    public static final int Platform_V25_AppCompat_Light = 2132082979;

    public static final int Platform_Widget_AppCompat_Spinner = 2132082980;

    /**
     * ProgressBarTheme is a theme-type name at 2132082983. A theme used only for one view is
     * normally applied through a ContextThemeWrapper around the context that inflates that view,
     * so the rest of the screen keeps its own theme.
     */
    public static final int ProgressBarTheme = 2132082983;

    /**
     * The RtlOverlay_ and RtlUnderlay_ IDs, 2132082984 to 2132083000, are style constants like the
     * rest. Reading one does nothing by itself; any layout-direction effect comes from the style
     * resource it names.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132082984;

    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132082985;

    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132082986;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132082987;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132082988;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132082989;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132082990;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132082991;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132082992;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132082993;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132082994;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132082995;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132082996;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132082997;

    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132082998;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132082999;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132083000;

    /**
     * ShapeAppearance_MaterialComponents and its Large, Medium and Small component variants run
     * from 2132083001 to 2132083004, with a Test variant at 2132083005.
     */
    public static final int ShapeAppearance_MaterialComponents = 2132083001;

    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132083002;

    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132083003;

    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132083004;

    public static final int ShapeAppearance_MaterialComponents_Test = 2132083005;

    /**
     * ShapeAppearanceOverlay and its six variants, from BottomLeftDifferentCornerSize to
     * TopRightDifferentCornerSize, follow contiguously up to 2132083012. As overlays, they adjust
     * an existing shape appearance rather than defining a full one.
     */
    public static final int ShapeAppearanceOverlay = 2132083006;

    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 2132083007;

    public static final int ShapeAppearanceOverlay_BottomRightCut = 2132083008;

    public static final int ShapeAppearanceOverlay_Cut = 2132083009;

    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 2132083010;

    public static final int ShapeAppearanceOverlay_TopLeftCut = 2132083011;

    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 2132083012;

    /**
     * StickyCardListSectionTitle is at 2132083014, not directly after the overlay block. It is
     * still a plain style ID, separate from CardListSectionTitle at 2132082934.
     */
    public static final int StickyCardListSectionTitle = 2132083014;

    public static final int Subtitle = 2132083015;

    /**
     * Switch and SwitchStyle are two distinct constants with adjacent values (2132083016 and
     * 2132083017). A caller must name the one it means, since neither value is derived from the
     * other.
     */
    public static final int Switch = 2132083016;

    public static final int SwitchStyle = 2132083017;

    /**
     * TabIndicatorBar is followed by the Table family: TableItemInput, TableItemSubtitle,
     * TableItemTitle, TableItemTitleLarge and TableSectionTitle, contiguous from 2132083019 to
     * 2132083023.
     */
    public static final int TabIndicatorBar = 2132083018;

    public static final int TableItemInput = 2132083019;

    public static final int TableItemSubtitle = 2132083020;

    public static final int TableItemTitle = 2132083021;

    public static final int TableItemTitleLarge = 2132083022;

    public static final int TableSectionTitle = 2132083023;

    /**
     * Tag at 2132083024 is the last of this run of app-level names before the
     * TextAppearance_AppCompat_ block begins.
     */
    public static final int Tag = 2132083024;

    /**
     * The TextAppearance_AppCompat_ block runs from 2132083025 to 2132083072. These IDs pair with
     * TextViewCompat.setTextAppearance or the textAppearance attribute. Unlike the
     * Base_TextAppearance_ IDs above, which carry the Base_ prefix, each has its own value.
     */
    public static final int TextAppearance_AppCompat = 2132083025;

    public static final int TextAppearance_AppCompat_Body1 = 2132083026;

    public static final int TextAppearance_AppCompat_Body2 = 2132083027;

    public static final int TextAppearance_AppCompat_Button = 2132083028;

    public static final int TextAppearance_AppCompat_Caption = 2132083029;

    public static final int TextAppearance_AppCompat_Display1 = 2132083030;

    public static final int TextAppearance_AppCompat_Display2 = 2132083031;

    public static final int TextAppearance_AppCompat_Display3 = 2132083032;

    public static final int TextAppearance_AppCompat_Display4 = 2132083033;

    public static final int TextAppearance_AppCompat_Headline = 2132083034;

    public static final int TextAppearance_AppCompat_Inverse = 2132083035;

    public static final int TextAppearance_AppCompat_Large = 2132083036;

    public static final int TextAppearance_AppCompat_Large_Inverse = 2132083037;

    /**
     * Light_ text appearances are separate from their plain counterparts: Light_SearchResult_Title
     * is 2132083039, while SearchResult_Title is 2132083046.
     */
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132083038;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132083039;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132083040;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132083041;

    public static final int TextAppearance_AppCompat_Medium = 2132083042;

    public static final int TextAppearance_AppCompat_Medium_Inverse = 2132083043;

    public static final int TextAppearance_AppCompat_Menu = 2132083044;

    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132083045;

    public static final int TextAppearance_AppCompat_SearchResult_Title = 2132083046;

    public static final int TextAppearance_AppCompat_Small = 2132083047;

    public static final int TextAppearance_AppCompat_Small_Inverse = 2132083048;

    public static final int TextAppearance_AppCompat_Subhead = 2132083049;

    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132083050;

    public static final int TextAppearance_AppCompat_Title = 2132083051;

    public static final int TextAppearance_AppCompat_Title_Inverse = 2132083052;

    public static final int TextAppearance_AppCompat_Tooltip = 2132083053;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132083054;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132083055;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132083056;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132083057;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132083058;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132083059;

    /**
     * The ActionMode Subtitle and Title entries each come in plain and Inverse forms, four
     * consecutive values from 2132083059 to 2132083062.
     */
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132083060;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132083061;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132083062;

    public static final int TextAppearance_AppCompat_Widget_Button = 2132083063;

    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132083064;

    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132083065;

    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132083066;

    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132083067;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132083068;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132083069;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132083070;

    public static final int TextAppearance_AppCompat_Widget_Switch = 2132083071;

    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132083072;

    /**
     * The TextAppearance_Compat_Notification_ IDs, 2132083073 to 2132083082, each come in a plain
     * form and a _Media form, for Info, Line2, Time and Title. Each form is its own constant, so
     * choosing media styling means choosing the _Media constant.
     */
    public static final int TextAppearance_Compat_Notification = 2132083073;

    public static final int TextAppearance_Compat_Notification_Info = 2132083074;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2132083075;

    public static final int TextAppearance_Compat_Notification_Line2 = 2132083076;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2132083077;

    public static final int TextAppearance_Compat_Notification_Media = 2132083078;

    public static final int TextAppearance_Compat_Notification_Time = 2132083079;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2132083080;

    public static final int TextAppearance_Compat_Notification_Title = 2132083081;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2132083082;

    /**
     * TextAppearance_Design_ entries cover CollapsingToolbar, Counter, Error, HelperText, Hint,
     * Snackbar and Tab, from 2132083083 to 2132083090.
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2132083083;

    public static final int TextAppearance_Design_Counter = 2132083084;

    public static final int TextAppearance_Design_Counter_Overflow = 2132083085;

    public static final int TextAppearance_Design_Error = 2132083086;

    public static final int TextAppearance_Design_HelperText = 2132083087;

    public static final int TextAppearance_Design_Hint = 2132083088;

    public static final int TextAppearance_Design_Snackbar_Message = 2132083089;

    public static final int TextAppearance_Design_Tab = 2132083090;

    /**
     * The TextAppearance_MaterialComponents_ block, 2132083091 to 2132083107, includes Headline1
     * to Headline6 as six consecutive values. Even so, a headline level should be mapped to its
     * named constant, not to Headline1 plus an offset.
     */
    public static final int TextAppearance_MaterialComponents_Body1 = 2132083091;

    public static final int TextAppearance_MaterialComponents_Body2 = 2132083092;

    public static final int TextAppearance_MaterialComponents_Button = 2132083093;

    public static final int TextAppearance_MaterialComponents_Caption = 2132083094;

    public static final int TextAppearance_MaterialComponents_Chip = 2132083095;

    public static final int TextAppearance_MaterialComponents_Counter_Overflow = 2132083096;

    public static final int TextAppearance_MaterialComponents_Error = 2132083097;

    public static final int TextAppearance_MaterialComponents_Headline1 = 2132083098;

    public static final int TextAppearance_MaterialComponents_Headline2 = 2132083099;

    public static final int TextAppearance_MaterialComponents_Headline3 = 2132083100;

    public static final int TextAppearance_MaterialComponents_Headline4 = 2132083101;

    public static final int TextAppearance_MaterialComponents_Headline5 = 2132083102;

    public static final int TextAppearance_MaterialComponents_Headline6 = 2132083103;

    public static final int TextAppearance_MaterialComponents_Hint = 2132083104;

    public static final int TextAppearance_MaterialComponents_Overline = 2132083105;

    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2132083106;

    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2132083107;

    /**
     * TextAppearance_TabPageIndicator sits among the library names at 2132083108. It follows the
     * same usage rules as any other text appearance ID.
     */
    public static final int TextAppearance_TabPageIndicator = 2132083108;

    /**
     * The last three TextAppearance_ entries, for the ExpandedMenu item and the Toolbar subtitle
     * and title, close the block at 2132083111.
     */
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132083109;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132083110;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132083111;

    /**
     * The Theme_AppCompat_ block starts at 2132083112. These are the full themes an activity or
     * dialog can be given. As with AppTheme, an activity theme has to be set before any views are
     * inflated to affect them.
     */
    public static final int Theme_AppCompat = 2132083112;

    public static final int Theme_AppCompat_CompactMenu = 2132083113;

    public static final int Theme_AppCompat_DayNight = 2132083114;

    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2132083115;

    public static final int Theme_AppCompat_DayNight_Dialog = 2132083116;

    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2132083117;

    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132083118;

    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2132083119;

    /**
     * NoActionBar variants are separate IDs. Switching an activity between an action-bar theme and
     * a NoActionBar theme means calling setTheme with a different constant before setContentView.
     */
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2132083120;

    public static final int Theme_AppCompat_Dialog = 2132083121;

    public static final int Theme_AppCompat_Dialog_Alert = 2132083122;

    public static final int Theme_AppCompat_Dialog_MinWidth = 2132083123;

    public static final int Theme_AppCompat_DialogWhenLarge = 2132083124;

    public static final int Theme_AppCompat_Light = 2132083125;

    public static final int Theme_AppCompat_Light_DarkActionBar = 2132083126;

    public static final int Theme_AppCompat_Light_Dialog = 2132083127;

    public static final int Theme_AppCompat_Light_Dialog_Alert = 2132083128;

    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132083129;

    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132083130;

    public static final int Theme_AppCompat_Light_NoActionBar = 2132083131;

    public static final int Theme_AppCompat_NoActionBar = 2132083132;

    /**
     * The Theme_Design_ entries, 2132083133 to 2132083138, include BottomSheetDialog themes. The
     * value then moves to 2132083140 for Theme_MaterialComponents, not 2132083139.
     */
    public static final int Theme_Design = 2132083133;

    public static final int Theme_Design_BottomSheetDialog = 2132083134;

    public static final int Theme_Design_Light = 2132083135;

    public static final int Theme_Design_Light_BottomSheetDialog = 2132083136;

    public static final int Theme_Design_Light_NoActionBar = 2132083137;

    public static final int Theme_Design_NoActionBar = 2132083138;

    /**
     * The Theme_MaterialComponents_ block runs to 2132083166. As in the Base_ groups, its Bridge
     * variants are separate constants, distinct from the non-Bridge theme of the same suffix.
     */
    public static final int Theme_MaterialComponents = 2132083140;

    public static final int Theme_MaterialComponents_BottomSheetDialog = 2132083141;

    public static final int Theme_MaterialComponents_Bridge = 2132083142;

    public static final int Theme_MaterialComponents_CompactMenu = 2132083143;

    public static final int Theme_MaterialComponents_DayNight = 2132083144;

    public static final int Theme_MaterialComponents_DayNight_Bridge = 2132083145;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2132083146;

    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132083147;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2132083148;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132083149;

    /**
     * The Dialog, Dialog_Alert and Dialog_MinWidth Material themes are three consecutive values.
     * Any of them can go as the themeResId of AlertDialog.Builder, and a value of 0 there would
     * instead leave the builder on the context's default.
     */
    public static final int Theme_MaterialComponents_Dialog = 2132083150;

    public static final int Theme_MaterialComponents_Dialog_Alert = 2132083151;

    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2132083152;

    public static final int Theme_MaterialComponents_DialogWhenLarge = 2132083153;

    public static final int Theme_MaterialComponents_Light = 2132083154;

    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2132083155;

    public static final int Theme_MaterialComponents_Light_Bridge = 2132083156;

    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2132083157;

    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132083158;

    public static final int Theme_MaterialComponents_Light_Dialog = 2132083159;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2132083160;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132083161;

    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2132083162;

    public static final int Theme_MaterialComponents_Light_NoActionBar = 2132083163;

    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132083164;

    public static final int Theme_MaterialComponents_NoActionBar = 2132083165;

    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2132083166;

    /**
     * Theme_PageIndicatorDefaults is a theme-style name among the Material ones. It is listed,
     * like everything else, as a bare int.
     */
    public static final int Theme_PageIndicatorDefaults = 2132083167;

    /**
     * The ThemeOverlay_ block runs from 2132083168 to 2132083196. These IDs are meant to layer
     * onto another theme, for example via new ContextThemeWrapper(base, id), and should not be
     * used as an activity's only theme.
     */
    public static final int ThemeOverlay_AppCompat = 2132083168;

    public static final int ThemeOverlay_AppCompat_ActionBar = 2132083169;

    public static final int ThemeOverlay_AppCompat_Dark = 2132083170;

    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2132083171;

    public static final int ThemeOverlay_AppCompat_DayNight = 2132083172;

    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132083173;

    public static final int ThemeOverlay_AppCompat_Dialog = 2132083174;

    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2132083175;

    public static final int ThemeOverlay_AppCompat_Light = 2132083176;

    /**
     * The TextInputEditText overlays, here and in the Material ones further down (FilledBox,
     * OutlinedBox and their Dense forms), are separate constants. A text field picks one by naming
     * it.
     */
    public static final int ThemeOverlay_Design_TextInputEditText = 2132083177;

    public static final int ThemeOverlay_MaterialComponents = 2132083178;

    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2132083179;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132083180;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132083181;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132083182;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132083183;

    public static final int ThemeOverlay_MaterialComponents_Dark = 2132083184;

    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132083185;

    public static final int ThemeOverlay_MaterialComponents_Dialog = 2132083186;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132083187;

    /**
     * Dialog_Alert_Centered is the only Centered overlay in this block. Code using it must name
     * this field directly.
     */
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Centered = 2132083188;

    public static final int ThemeOverlay_MaterialComponents_Light = 2132083189;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2132083190;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132083191;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132083192;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132083193;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132083194;

    /**
     * The Toolbar_Primary and Toolbar_Surface overlays close the ThemeOverlay_ block at
     * 2132083196.
     */
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132083195;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132083196;

    /**
     * Title1 to Title5 are five consecutive values (2132083197 to 2132083201) and are app-level
     * names, unrelated by value to the library TextAppearance titles.
     */
    public static final int Title1 = 2132083197;

    public static final int Title2 = 2132083198;

    public static final int Title3 = 2132083199;

    public static final int Title4 = 2132083200;

    public static final int Title5 = 2132083201;

    /**
     * Widget at 2132083202 and Widget_ActionButton_OverFlow at 2132083203 are app-level names.
     * Widget_ActionButton_OverFlow has a capital F, unlike the library's
     * Widget_AppCompat_ActionButton_Overflow, so the two are different symbols.
     */
    public static final int Widget = 2132083202;

    public static final int Widget_ActionButton_OverFlow = 2132083203;

    /**
     * The Widget_AppCompat_ block runs from 2132083204 to 2132083276. These widget style IDs, like
     * the Base_Widget_ ones, fit the defStyleRes parameter of a custom view's four-argument
     * constructor or of obtainStyledAttributes.
     */
    public static final int Widget_AppCompat_ActionBar = 2132083204;

    public static final int Widget_AppCompat_ActionBar_Solid = 2132083205;

    public static final int Widget_AppCompat_ActionBar_TabBar = 2132083206;

    public static final int Widget_AppCompat_ActionBar_TabText = 2132083207;

    public static final int Widget_AppCompat_ActionBar_TabView = 2132083208;

    public static final int Widget_AppCompat_ActionButton = 2132083209;

    public static final int Widget_AppCompat_ActionButton_CloseMode = 2132083210;

    public static final int Widget_AppCompat_ActionButton_Overflow = 2132083211;

    public static final int Widget_AppCompat_ActionMode = 2132083212;

    public static final int Widget_AppCompat_ActivityChooserView = 2132083213;

    public static final int Widget_AppCompat_AutoCompleteTextView = 2132083214;

    public static final int Widget_AppCompat_Button = 2132083215;

    public static final int Widget_AppCompat_Button_Borderless = 2132083216;

    public static final int Widget_AppCompat_Button_Borderless_Colored = 2132083217;

    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132083218;

    public static final int Widget_AppCompat_Button_Colored = 2132083219;

    public static final int Widget_AppCompat_Button_Small = 2132083220;

    public static final int Widget_AppCompat_ButtonBar = 2132083221;

    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2132083222;

    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2132083223;

    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2132083224;

    public static final int Widget_AppCompat_CompoundButton_Switch = 2132083225;

    public static final int Widget_AppCompat_DrawerArrowToggle = 2132083226;

    public static final int Widget_AppCompat_DropDownItem_Spinner = 2132083227;

    public static final int Widget_AppCompat_EditText = 2132083228;

    public static final int Widget_AppCompat_ImageButton = 2132083229;

    /**
     * The Widget_AppCompat_Light_ entries, including the _Inverse forms of Solid, TabBar, TabText
     * and TabView, each have their own ID. Choosing a light or inverse widget look is a matter of
     * choosing the constant.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2132083230;

    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132083231;

    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132083232;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2132083233;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132083234;

    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2132083235;

    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132083236;

    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2132083237;

    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132083238;

    public static final int Widget_AppCompat_Light_ActionButton = 2132083239;

    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2132083240;

    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2132083241;

    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2132083242;

    public static final int Widget_AppCompat_Light_ActivityChooserView = 2132083243;

    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2132083244;

    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2132083245;

    public static final int Widget_AppCompat_Light_ListPopupWindow = 2132083246;

    public static final int Widget_AppCompat_Light_ListView_DropDown = 2132083247;

    public static final int Widget_AppCompat_Light_PopupMenu = 2132083248;

    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2132083249;

    public static final int Widget_AppCompat_Light_SearchView = 2132083250;

    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132083251;

    public static final int Widget_AppCompat_ListMenuView = 2132083252;

    public static final int Widget_AppCompat_ListPopupWindow = 2132083253;

    public static final int Widget_AppCompat_ListView = 2132083254;

    public static final int Widget_AppCompat_ListView_DropDown = 2132083255;

    public static final int Widget_AppCompat_ListView_Menu = 2132083256;

    public static final int Widget_AppCompat_PopupMenu = 2132083257;

    public static final int Widget_AppCompat_PopupMenu_Overflow = 2132083258;

    public static final int Widget_AppCompat_PopupWindow = 2132083259;

    /**
     * The ProgressBar, RatingBar, SearchView, SeekBar and Spinner variants each get a separate
     * constant. A widget can only take one defStyleRes, so variants cannot be combined by passing
     * several of these ints.
     */
    public static final int Widget_AppCompat_ProgressBar = 2132083260;

    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2132083261;

    public static final int Widget_AppCompat_RatingBar = 2132083262;

    public static final int Widget_AppCompat_RatingBar_Indicator = 2132083263;

    public static final int Widget_AppCompat_RatingBar_Small = 2132083264;

    public static final int Widget_AppCompat_SearchView = 2132083265;

    public static final int Widget_AppCompat_SearchView_ActionBar = 2132083266;

    public static final int Widget_AppCompat_SeekBar = 2132083267;

    public static final int Widget_AppCompat_SeekBar_Discrete = 2132083268;

    public static final int Widget_AppCompat_Spinner = 2132083269;

    public static final int Widget_AppCompat_Spinner_DropDown = 2132083270;

    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132083271;

    public static final int Widget_AppCompat_Spinner_Underlined = 2132083272;

    public static final int Widget_AppCompat_TextView = 2132083273;

    public static final int Widget_AppCompat_TextView_SpinnerItem = 2132083274;

    public static final int Widget_AppCompat_Toolbar = 2132083275;

    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2132083276;

    /**
     * Widget_Compat_NotificationActionContainer and NotificationActionText are style IDs for
     * notification action views. Like every constant here, they are plain ints that carry no
     * behaviour of their own.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2132083277;

    public static final int Widget_Compat_NotificationActionText = 2132083278;

    /**
     * The Widget_Design_ entries, 2132083279 to 2132083288, cover AppBarLayout,
     * BottomNavigationView, the modal BottomSheet, CollapsingToolbar, FloatingActionButton,
     * NavigationView, ScrimInsetsFrameLayout, Snackbar, TabLayout and TextInputLayout.
     */
    public static final int Widget_Design_AppBarLayout = 2132083279;

    public static final int Widget_Design_BottomNavigationView = 2132083280;

    public static final int Widget_Design_BottomSheet_Modal = 2132083281;

    public static final int Widget_Design_CollapsingToolbar = 2132083282;

    public static final int Widget_Design_FloatingActionButton = 2132083283;

    public static final int Widget_Design_NavigationView = 2132083284;

    public static final int Widget_Design_ScrimInsetsFrameLayout = 2132083285;

    public static final int Widget_Design_Snackbar = 2132083286;

    public static final int Widget_Design_TabLayout = 2132083287;

    public static final int Widget_Design_TextInputLayout = 2132083288;

    /**
     * Widget_IconPageIndicator is an app-level name between the Design and MaterialComponents
     * widget groups, at 2132083289.
     */
    public static final int Widget_IconPageIndicator = 2132083289;

    /**
     * The Widget_MaterialComponents_ block runs from 2132083290 to 2132083337. It holds button
     * styles (TextButton, OutlinedButton, UnelevatedButton, each with an _Icon form), Chip kinds,
     * TextInputLayout boxes and Toolbar variants.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 2132083290;

    public static final int Widget_MaterialComponents_ActionBar_Solid = 2132083291;

    public static final int Widget_MaterialComponents_ActionBar_Surface = 2132083292;

    public static final int Widget_MaterialComponents_BottomAppBar = 2132083293;

    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2132083294;

    public static final int Widget_MaterialComponents_BottomNavigationView = 2132083295;

    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2132083296;

    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2132083297;

    public static final int Widget_MaterialComponents_Button = 2132083298;

    public static final int Widget_MaterialComponents_Button_Icon = 2132083299;

    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2132083300;

    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132083301;

    public static final int Widget_MaterialComponents_Button_TextButton = 2132083302;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2132083303;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132083304;

    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2132083305;

    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132083306;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2132083307;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132083308;

    public static final int Widget_MaterialComponents_CardView = 2132083309;

    /**
     * The Chip_Action, Chip_Choice, Chip_Entry and Chip_Filter styles are four consecutive
     * constants, and ChipGroup follows as a separate container style.
     */
    public static final int Widget_MaterialComponents_Chip_Action = 2132083310;

    public static final int Widget_MaterialComponents_Chip_Choice = 2132083311;

    public static final int Widget_MaterialComponents_Chip_Entry = 2132083312;

    public static final int Widget_MaterialComponents_Chip_Filter = 2132083313;

    public static final int Widget_MaterialComponents_ChipGroup = 2132083314;

    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2132083315;

    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2132083316;

    public static final int Widget_MaterialComponents_CompoundButton_Switch = 2132083317;

    public static final int Widget_MaterialComponents_FloatingActionButton = 2132083318;

    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2132083319;

    public static final int Widget_MaterialComponents_NavigationView = 2132083320;

    public static final int Widget_MaterialComponents_PopupMenu = 2132083321;

    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2132083322;

    public static final int Widget_MaterialComponents_Snackbar = 2132083323;

    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2132083324;

    public static final int Widget_MaterialComponents_TabLayout = 2132083325;

    public static final int Widget_MaterialComponents_TabLayout_Colored = 2132083326;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132083327;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132083328;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132083329;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132083330;

    /**
     * The TextInputLayout FilledBox and OutlinedBox styles, each with a _Dense form, match the
     * TextInputEditText overlays above by name only. A layout and its edit text each need their
     * own constant.
     */
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132083331;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132083332;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132083333;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132083334;

    public static final int Widget_MaterialComponents_Toolbar = 2132083335;

    public static final int Widget_MaterialComponents_Toolbar_Primary = 2132083336;

    public static final int Widget_MaterialComponents_Toolbar_Surface = 2132083337;

    /**
     * Widget_Support_CoordinatorLayout and Widget_TabPageIndicator are the last style names before
     * the final entry, at 2132083338 and 2132083339.
     */
    public static final int Widget_Support_CoordinatorLayout = 2132083338;

    public static final int Widget_TabPageIndicator = 2132083339;

    /**
     * The last constant and the only one with a lower-case first letter, at 2132083344, which is
     * the largest value in the class and still well below Integer.MAX_VALUE (2147483647). Every
     * field here is therefore a positive int, and none equals 0, the value Android APIs treat as
     * no resource.
     */
    public static final int commonListItemStyle = 2132083344;

}
