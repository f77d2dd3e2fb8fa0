/*
 * Maps each drawable name to a fixed int identifier through public static final fields of one
 * class. Callers read the fields directly, and nothing here computes, stores or changes state
 * after class initialization. Most fields are constant expressions set where they are declared.
 * Seven are blank finals filled in by the static block at the end, so the two groups behave
 * differently when other classes compile against them. The values rise strictly in declaration
 * order, including the block-assigned ones, so no two fields share a value.
 */
package app.drawable;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers go through the
 * class name, e.g. DrawableIds.abc_vector_test, and never need an instance.
 */
public final class DrawableIds {
	/**
	 * A static final int initialized with a literal is a constant variable, so javac copies its
	 * value into every class that reads it. After changing a number here, all users must be
	 * recompiled or they keep the old value. Such fields can also serve as switch case labels.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131230744;
	public final static int abc_action_bar_item_background_material = 2131230745;
	public final static int abc_btn_borderless_material = 2131230746;
	public final static int abc_btn_check_material = 2131230747;
	public final static int abc_btn_check_material_anim = 2131230748;
	public final static int abc_btn_check_to_on_mtrl_000 = 2131230749;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131230750;
	public final static int abc_btn_colored_material = 2131230751;
	public final static int abc_btn_default_mtrl_shape = 2131230752;
	public final static int abc_btn_radio_material = 2131230753;
	public final static int abc_btn_radio_material_anim = 2131230754;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131230755;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131230756;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230757;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230758;
	public final static int abc_cab_background_internal_bg = 2131230759;
	public final static int abc_cab_background_top_material = 2131230760;
	public final static int abc_cab_background_top_mtrl_alpha = 2131230761;
	public final static int abc_control_background_material = 2131230762;
	public final static int abc_dialog_material_background = 2131230763;
	public final static int abc_edit_text_material = 2131230764;
	public final static int abc_ic_ab_back_material = 2131230765;
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131230766;
	public final static int abc_ic_clear_material = 2131230767;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230768;
	public final static int abc_ic_go_search_api_material = 2131230769;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230770;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2131230771;
	public final static int abc_ic_menu_overflow_material = 2131230772;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230773;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230774;
	public final static int abc_ic_menu_share_mtrl_alpha = 2131230775;
	public final static int abc_ic_search_api_material = 2131230776;
	public final static int abc_ic_voice_search_api_material = 2131230777;
	public final static int abc_item_background_holo_dark = 2131230778;
	public final static int abc_item_background_holo_light = 2131230779;
	public final static int abc_list_divider_material = 2131230780;
	public final static int abc_list_divider_mtrl_alpha = 2131230781;
	public final static int abc_list_focused_holo = 2131230782;
	public final static int abc_list_longpressed_holo = 2131230783;
	public final static int abc_list_pressed_holo_dark = 2131230784;
	public final static int abc_list_pressed_holo_light = 2131230785;
	public final static int abc_list_selector_background_transition_holo_dark = 2131230786;
	public final static int abc_list_selector_background_transition_holo_light = 2131230787;
	public final static int abc_list_selector_disabled_holo_dark = 2131230788;
	public final static int abc_list_selector_disabled_holo_light = 2131230789;
	public final static int abc_list_selector_holo_dark = 2131230790;
	public final static int abc_list_selector_holo_light = 2131230791;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230792;
	public final static int abc_popup_background_mtrl_mult = 2131230793;
	public final static int abc_ratingbar_indicator_material = 2131230794;
	public final static int abc_ratingbar_material = 2131230795;
	public final static int abc_ratingbar_small_material = 2131230796;
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131230797;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230798;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230799;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131230800;
	public final static int abc_scrubber_track_mtrl_alpha = 2131230801;
	public final static int abc_seekbar_thumb_material = 2131230802;
	public final static int abc_seekbar_tick_mark_material = 2131230803;
	public final static int abc_seekbar_track_material = 2131230804;
	public final static int abc_spinner_mtrl_am_alpha = 2131230805;
	public final static int abc_spinner_textfield_background_material = 2131230806;
	/**
	 * Numbering is not contiguous: it skips from 2131230806 on the line above to 2131230809 here,
	 * and later from 2131230813 to 2131230817. Code must not assume that adjacent names differ by
	 * one, or derive one identifier from another by arithmetic.
	 */
	public final static int abc_switch_thumb_material = 2131230809;
	public final static int abc_switch_track_mtrl_alpha = 2131230810;
	public final static int abc_tab_indicator_material = 2131230811;
	public final static int abc_tab_indicator_mtrl_alpha = 2131230812;
	public final static int abc_text_cursor_material = 2131230813;
	public final static int abc_textfield_activated_mtrl_alpha = 2131230817;
	public final static int abc_textfield_default_mtrl_alpha = 2131230818;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2131230819;
	public final static int abc_textfield_search_default_mtrl_alpha = 2131230820;
	public final static int abc_textfield_search_material = 2131230821;
	public final static int abc_vector_test = 2131230822;
	/**
	 * Another larger jump, from 2131230822 to 2131230841. Declaration order still matches numeric
	 * order, which keeps a binary search or sorted listing over these values valid.
	 */
	public final static int avd_hide_password = 2131230841;
	public final static int avd_show_password = 2131230842;
	public final static int btn_checkbox_checked_mtrl = 2131230921;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230922;
	public final static int btn_checkbox_unchecked_mtrl = 2131230923;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230924;
	public final static int btn_radio_off_mtrl = 2131230925;
	public final static int btn_radio_off_to_on_mtrl_animation = 2131230926;
	public final static int btn_radio_on_mtrl = 2131230927;
	public final static int btn_radio_on_to_off_mtrl_animation = 2131230928;
	public final static int design_bottom_navigation_item_background = 2131231006;
	public final static int design_fab_background = 2131231007;
	public final static int design_ic_visibility = 2131231008;
	public final static int design_ic_visibility_off = 2131231009;
	/**
	 * Blank final with no initializer: the compiler demands it be definitely assigned exactly once
	 * before static initialization completes, which the static block below does. Because it is not
	 * a constant variable, other classes read it at run time, which triggers initialization of
	 * this class, and it cannot appear in a switch case label.
	 */
	public final static int design_password_eye;
	public final static int design_snackbar_background = 2131231011;
	public final static int ic_clock_black_24dp = 2131231122;
	public final static int ic_keyboard_black_24dp = 2131231123;
	public final static int ic_mtrl_checked_circle = 2131231125;
	public final static int ic_mtrl_chip_checked_black = 2131231126;
	public final static int ic_mtrl_chip_checked_circle = 2131231127;
	public final static int ic_mtrl_chip_close_circle = 2131231128;
	public final static int material_cursor_drawable = 2131231236;
	/**
	 * Same blank-final form; its value 2131231237 sits between the 2131231236 above and the
	 * 2131231238 below, keeping the sequence ordered.
	 */
	public final static int material_ic_calendar_black_24dp;
	public final static int material_ic_clear_black_24dp = 2131231238;
	public final static int material_ic_edit_black_24dp;
	public final static int material_ic_keyboard_arrow_left_black_24dp = 2131231240;
	public final static int material_ic_keyboard_arrow_next_black_24dp = 2131231241;
	public final static int material_ic_keyboard_arrow_previous_black_24dp = 2131231242;
	public final static int material_ic_keyboard_arrow_right_black_24dp = 2131231243;
	public final static int material_ic_menu_arrow_down_black_24dp = 2131231244;
	public final static int material_ic_menu_arrow_up_black_24dp = 2131231245;
	public final static int mtrl_dialog_background = 2131231279;
	public final static int mtrl_dropdown_arrow;
	public final static int mtrl_ic_arrow_drop_down;
	public final static int mtrl_ic_arrow_drop_up = 2131231282;
	public final static int mtrl_ic_cancel;
	public final static int mtrl_ic_error = 2131231284;
	public final static int mtrl_popupmenu_background = 2131231285;
	public final static int mtrl_popupmenu_background_dark = 2131231286;
	public final static int mtrl_tabs_default_indicator = 2131231287;
	/**
	 * Blank final assigned 2131231299 in the static block, which falls in the gap between
	 * 2131231287 above and 2131231308 below.
	 */
	public final static int navigation_empty_icon;
	public final static int notification_action_background = 2131231308;
	public final static int notification_bg = 2131231309;
	public final static int notification_bg_low = 2131231310;
	public final static int notification_bg_low_normal = 2131231311;
	public final static int notification_bg_low_pressed = 2131231312;
	public final static int notification_bg_normal = 2131231313;
	public final static int notification_bg_normal_pressed = 2131231314;
	public final static int notification_icon_background = 2131231315;
	public final static int notification_template_icon_bg = 2131231316;
	public final static int notification_template_icon_low_bg = 2131231317;
	public final static int notification_tile_bg = 2131231318;
	public final static int notify_panel_notification_icon_bg = 2131231319;
	/**
	 * After the 2131231319 above, the numbering jumps to 2131231469 here and then to 2131231481 on
	 * the next line, the last gaps before the two final fields.
	 */
	public final static int test_custom_background = 2131231469;
	public final static int tooltip_frame_dark = 2131231481;
	public final static int tooltip_frame_light = 2131231482;

	// Assigned at class initialization, so these are not compile-time constants.
	static {
		// Each assignment here must match its field's place in the order. For example, 2131231010
		// lies between design_ic_visibility_off at 2131231009 and design_snackbar_background at
		// 2131231011. Removing any line would be a compile error, since a blank static final left
		// unassigned fails definite assignment.
		design_password_eye = 2131231010;
		material_ic_calendar_black_24dp = 2131231237;
		material_ic_edit_black_24dp = 2131231239;
		mtrl_dropdown_arrow = 2131231280;
		mtrl_ic_arrow_drop_down = 2131231281;
		mtrl_ic_cancel = 2131231283;
		// The block runs once, when the class is first initialized. A read of these fields during
		// a circular initialization, before these assignments finish, would see the default value
		// 0.
		navigation_empty_icon = 2131231299;
	}
}
