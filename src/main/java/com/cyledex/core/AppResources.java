/*
 * Holds Android resource identifiers as int constants, grouped by resource kind into nested
 * classes for colors, drawables, dimensions, layouts, view ids, strings and styles. Player code
 * names a resource through the nested class, for example AppResources.IdRes.player. Each field is
 * a compile-time constant, so Java copies its value into every class that reads it. After a value
 * changes, every user must be recompiled or it keeps the old number. A value only works if it
 * equals the identifier of the resource packaged with the app, because Android looks resources up
 * by that exact number.
 */
package com.cyledex.core;

/** Ressourcen-IDs */
public final class AppResources {
    
    
    /**
     * Color resource ids, resolved through the app's Resources. Names repeat across the nested
     * classes: smalltv_bg is declared here and in DrawableRes with different values, so the
     * enclosing class decides which resource is meant.
     */
    public static final class ColorRes {
        
        /** Line View Color */
        public static final int line_view_color = 2131099650;

        /** Ressource: R.color.transparent */
        public static final int transparent = 2131099648;

        /** Ressource: R.color.smalltv_bg */
        public static final int smalltv_bg = 2131099649;
        
        /** Ressource: R.color.text_color_title */
        public static final int text_color_title = 2131099651;

        /** Ressource: R.color.text_color_listitem_title */
        public static final int text_color_listitem_title = 2131099652;

        /** Ressource: R.color.text_color_listitem_content */
        public static final int text_color_listitem_content = 2131099653;

        /** Ressource: R.color.text_color_butotn */
        public static final int text_color_butotn = 2131099654;

        /** Ressource: R.color.text_color_butotn_pressed */
        public static final int text_color_butotn_pressed = 2131099655;

        /** Ressource: R.color.text_player_color_butotn */
        public static final int text_player_color_butotn = 2131099656;

        /** Ressource: R.color.text_player_color_butotn_pressed */
        public static final int text_player_color_butotn_pressed = 2131099657;

        /** Ressource: R.color.player_progress_bg */
        public static final int player_progress_bg = 2131099658;

        /** Ressource: R.color.player_progress */
        public static final int player_progress = 2131099659;

        /** Ressource: R.color.player_progress_second */
        public static final int player_progress_second = 2131099660;

        /** Ressource: R.color.player_title_textcolor */
        public static final int player_title_textcolor = 2131099661;

        /** Ressource: R.color.player_coverfolw_name_textcolor */
        public static final int player_coverfolw_name_textcolor = 2131099662;

        /** Ressource: R.color.but_player_text_common_selector */
        public static final int but_player_text_common_selector = 2131099758;

        /** Ressource: R.color.but_text_common_selector */
        public static final int but_text_common_selector = 2131099759;
        
    }
    
    /**
     * Drawable resource ids for the player's buttons, icons, backgrounds and seek bar. Paired
     * names such as lock and lock_on, cycle and cycle_single, or shuffle and shuffle_on are
     * separate ids, one per image.
     */
    public static final class DrawableRes {
        
        /** Ressource: R.drawable.previous */
        public static final int previous = 2130837695;

        /** Ressource: R.drawable.retreat */
        public static final int retreat = 2130837700;

        /** Ressource: R.drawable.forward */
        public static final int forward = 2130837599;

        /** Ressource: R.drawable.next */
        public static final int next = 2130837661;

        /** Ressource: R.drawable.pause */
        public static final int pause = 2130837668;

        /** Ressource: R.drawable.play */
        public static final int play = 2130837669;

        /** Ressource: R.drawable.quality_icon */
        public static final int quality_icon = 2130837699;

        /** Ressource: R.drawable.save */
        public static final int save = 2130837701;

        /** Ressource: R.drawable.mediainfo */
        public static final int mediainfo = 2130837647;

        /** Ressource: R.drawable.share_white */
        public static final int share_white = 2130837721;

        /** Ressource: R.drawable.smalltv_bg */
        public static final int smalltv_bg = 2130837733;

        /** Ressource: R.drawable.player_iconbutton_bg_selector */
        public static final int player_iconbutton_bg_selector = 2130837671;
        
        /**
         * This entry and the seven after it carry no R-name comment but are read by name like the
         * rest. The extra semicolon here and after but_player_bg_p is an empty declaration that
         * Java accepts and that changes nothing.
         */
        public static final int player_button_bg_click   = 2130837670;;

        public static final int player_button_bg_nomal   =2130837983 ;

        public static final int player_control_ll_bg     = 2130837982;

        
        public static final int but_player_bg  =2130837984  ;

        public static final int but_player_bg_p    =2130837985;;

        public static final int but_bg =2130837986 ;

        public static final int but_bg_p       =2130837987;

        public static final int middle_part    =2130837988;

        /** Ressource: R.drawable.but_bg_common_selector */
        public static final int but_bg_common_selector = 2130837535;

        /** Ressource: R.drawable.smalltv_icon */
        public static final int smalltv_icon = 2130837736;

        /** Ressource: R.drawable.lock */
        public static final int lock = 2130837643;

        /** Ressource: R.drawable.lock_on */
        public static final int lock_on = 2130837644;

        /** Ressource: R.drawable.cycle */
        public static final int cycle = 2130837580;

        /** Ressource: R.drawable.cycle_list */
        public static final int cycle_list = 2130837581;

        /** Ressource: R.drawable.cycle_single */
        public static final int cycle_single = 2130837582;

        /** Ressource: R.drawable.shuffle */
        public static final int shuffle = 2130837722;

        /** Ressource: R.drawable.shuffle_on */
        public static final int shuffle_on = 2130837723;

        /** Ressource: R.drawable.playlist_icon */
        public static final int playlist_icon = 2130837672;

        /** Ressource: R.drawable.default_video */
        public static final int default_video = 2130837583;

        /** Ressource: R.drawable.smalltv_pad_bg */
        public static final int smalltv_pad_bg = 2130837737;

        /** Ressource: R.drawable.smalltv_close_pad_icon */
        public static final int smalltv_close_pad_icon = 2130837735;

        /** Ressource: R.drawable.smalltv_close_icon_pad */
        public static final int smalltv_close_icon_pad = 2130837734;

        /** Ressource: R.drawable.seekbar_thumb_bar_selector */
        public static final int seekbar_thumb_bar_selector = 2130837708;

        /** Ressource: R.drawable.seekbar_progress_drawable */
        public static final int seekbar_progress_drawable = 2130837706;

        /** Ressource: R.drawable.seekbar_thumb */
        public static final int seekbar_thumb = 2130837707;

        /** Ressource: R.drawable.top_bar_background */
        public static final int top_bar_background = 2130837744;
        
        /** Ressource: R.drawable.share */
        public static final int share = 2130837720;
        
    }
    
    /**
     * Dimension resource ids, read as sizes for the current screen density. The small-TV entries
     * form two parallel sets of eleven: a plain set and a matching _pad set with the same members
     * (window size, play view size and margins, close icon size and margins). The six text sizes
     * run from largest_text_size down to smallest_text_size.
     */
    public static final class DimenRes {
    
        /** Ressource: R.dimen.smalltv_width */
        public static final int smalltv_width = 2131165184;

        /** Ressource: R.dimen.smalltv_width_pad */
        public static final int smalltv_width_pad = 2131165195;
        
        /** Ressource: R.dimen.smalltv_height_pad */
        public static final int smalltv_height_pad = 2131165196;

        /** Ressource: R.dimen.smalltv_height */
        public static final int smalltv_height = 2131165185;

        /** Ressource: R.dimen.smalltv_playview_width */
        public static final int smalltv_playview_width = 2131165186;

        /** Ressource: R.dimen.smalltv_playview_height */
        public static final int smalltv_playview_height = 2131165187;

        /** Ressource: R.dimen.smalltv_playview_marginLeft */
        public static final int smalltv_playview_marginLeft = 2131165188;

        /** Ressource: R.dimen.smalltv_playview_marginRight */
        public static final int smalltv_playview_marginRight = 2131165189;

        /** Ressource: R.dimen.smalltv_playview_marginTop */
        public static final int smalltv_playview_marginTop = 2131165190;

        /** Ressource: R.dimen.smalltv_closeicon_widht */
        public static final int smalltv_closeicon_widht = 2131165191;

        /** Ressource: R.dimen.smalltv_closeicon_height */
        public static final int smalltv_closeicon_height = 2131165192;

        /** Ressource: R.dimen.smalltv_closeicon_marginTop */
        public static final int smalltv_closeicon_marginTop = 2131165193;

        /** Ressource: R.dimen.smalltv_closeicon_marginLeft */
        public static final int smalltv_closeicon_marginLeft = 2131165194;

        /** Ressource: R.dimen.smalltv_closeicon_widht_pad */
        public static final int smalltv_closeicon_widht_pad = 2131165202;

        /** Ressource: R.dimen.smalltv_closeicon_height_pad */
        public static final int smalltv_closeicon_height_pad = 2131165203;

        /** Ressource: R.dimen.smalltv_closeicon_marginTop_pad */
        public static final int smalltv_closeicon_marginTop_pad = 2131165204;

        /** Ressource: R.dimen.smalltv_closeicon_marginLeft_pad */
        public static final int smalltv_closeicon_marginLeft_pad = 2131165205;

        /** Ressource: R.dimen.smalltv_playview_width_pad */
        public static final int smalltv_playview_width_pad = 2131165197;

        /** Ressource: R.dimen.smalltv_playview_height_pad */
        public static final int smalltv_playview_height_pad = 2131165198;

        /** Ressource: R.dimen.smalltv_playview_marginLeft_pad */
        public static final int smalltv_playview_marginLeft_pad = 2131165199;

        /** Ressource: R.dimen.smalltv_playview_marginRight_pad */
        public static final int smalltv_playview_marginRight_pad = 2131165200;

        /** Ressource: R.dimen.smalltv_playview_marginTop_pad */
        public static final int smalltv_playview_marginTop_pad = 2131165201;

        /** Ressource: R.dimen.largest_text_size */
        public static final int largest_text_size = 2131165206;

        /** Ressource: R.dimen.large_text_size */
        public static final int large_text_size = 2131165207;

        /** Ressource: R.dimen.medium_text_size */
        public static final int medium_text_size = 2131165208;

        /** Ressource: R.dimen.normal_text_size */
        public static final int normal_text_size = 2131165209;

        /** Ressource: R.dimen.small_text_size */
        public static final int small_text_size = 2131165210;

        /** Ressource: R.dimen.smallest_text_size */
        public static final int smallest_text_size = 2131165211;
        
        /** Ressource: R.dimen.player_coverfolw_name */
        public static final int player_coverfolw_name = 2131165212;

    }
    
    
    /**
     * Layout resource ids passed to inflation. np_player_smalltv and np_player_smalltv_pad form
     * another plain and _pad pair.
     */
    public static final class LayoutRes {
    
        /** Ressource: R.layout.activity_npplayer */
        public static final int activity_npplayer = 2130903047;

      /** Ressource: R.layout.activity_videoinfo */
        public static final int activity_videoinfo = 2130903049;
        
        /** Ressource: R.layout.np_player_smalltv_pad */
        public static final int np_player_smalltv_pad = 2130903117;

        /** Ressource: R.layout.np_player_smalltv */
        public static final int np_player_smalltv = 2130903116;

        /** Ressource: R.layout.fragment_npplayer */
        public static final int fragment_npplayer = 2130903087;

        /** Ressource: R.layout.baseplayerview */
        public static final int baseplayerview = 2130903052;

        /** Ressource: R.layout.youtubesdkplayerview */
        public static final int youtubesdkplayerview = 2130903184;

        /** Ressource: R.layout.playerview */
        public static final int playerview = 2130903123;

    }
    
    /**
     * View ids used to find views inside inflated layouts. Android returns null when the layout
     * being searched has no view with the id, so an id only works within its own layout.
     * playerview here is a different value from LayoutRes.playerview.
     */
    public static final class IdRes {

        /** Ressource: R.id.container */
        public static final int container = 2131361839;
        
        /** ID für das Youtube-Player-Fragment */
        public static final int youtube_fragment = 2131362405;
        
        /** Ressource: R.id.main */
        public static final int main = 2131362039;

        /** Ressource: R.id.player */
        public static final int player = 2131362010;

        /** Ressource: R.id.bg_view */
        public static final int bg_view = 2131361865;
        
        /** Ressource: R.id.playerview */
        public static final int playerview = 2131361864;

        /** Ressource: R.id.ll_player */
        public static final int ll_player = 2131362179;

        /** Ressource: R.id.surfaceview */
        public static final int surfaceview = 2131362193;

        /** Ressource: R.id.tv_error */
        public static final int tv_error = 2131361867;
        
        /** Ressource: R.id.tv_networkError */
        public static final int tv_networkError = 2131362194;

        /**
         * A separate id from tv_title further down, because the two hold different values.
         */
        public static final int title_tv = 2131361850;

        /** Ressource: R.id.progressbar */
        public static final int progressbar = 2131361866;

        /** Ressource: R.id.rl_player */
        public static final int rl_player = 2131362040;

        /** Ressource: R.id.rl_adview */
        public static final int rl_adview = 2131362041;

        /** Ressource: R.id.ll_control_top */
        public static final int ll_control_top = 2131362042;


        /** Ressource: R.id.np_mediacontroller_progress */
        public static final int np_mediacontroller_progress = 2131362044;
        
        public static final int np_time = 2131362045;

     

        /** Ressource: R.id.np_time_current */
        public static final int np_time_current = 2131362043;

        /**
         * The ids from here through but_pip have no R-name comment and are referenced by name like
         * the documented ones.
         */
        public static final int ll_control_bottom = 2131362051;

        public static final int np_prev = 2131362052;

        public static final int np_rew = 2131362053;

        public static final int np_pause = 2131362054;

        public static final int np_ffwd = 2131362055;

        public static final int np_next = 2131362056;

        public static final int tv_videoname = 2131361851;

        public static final int iv_quality = 2131362057;

        public static final int sb_voice = 2131362058;

        public static final int iv_share = 2131362059;

        public static final int ll_coverflow = 2131362060;

        public static final int but_screen_islock = 2131362047;

        public static final int but_video_list = 2131362048;

        public static final int but_cycle_play = 2131362046;

        public static final int but_shuffle_play = 2131362050;

        public static final int but_pip = 2131362049;
        
        /** Ressource: R.id.iv_close_smalltv */
        public static final int iv_close_smalltv = 2131362180;

        /** Ressource: R.id.tv_title */
        public static final int tv_title = 2131361829;

        /** Ressource: R.id.but_finish */
        public static final int but_finish = 2131361849;


    }
    
    /**
     * String resource ids, resolved to text for the active locale when read through the app's
     * Resources.
     */
    public static final class StringRes {
    
        /** Ressource: R.string.app_name */
        public static final int app_name = 2131230720;

        /** Ressource: R.string.typecomplete */
        public static final int typecomplete = 2131230721;

        /** Ressource: R.string.str_unknow_filename */
        public static final int str_unknow_filename = 2131230722;
        
        /** Ressource: R.string.str_download_failed */
        public static final int str_download_failed = 2131230723;

        /** Ressource: R.string.networt_err */
        public static final int networt_err = 2131230724;

        /** Ressource: R.string.videoinfo */
        public static final int videoinfo = 2131230725;

        /** Ressource: R.string.video_title */
        public static final int video_title = 2131230726;

        /** Ressource: R.string.video_not_play */
        public static final int video_not_play = 2131230727;

        /** Ressource: R.string.network_or_file_error */
        public static final int network_or_file_error = 2131230728;

        /** Ressource: R.string.video_play_error */
        public static final int video_play_error = 2131230729;

        /** Ressource: R.string.not_quality_for_selected */
        public static final int not_quality_for_selected = 2131230730;
        
    }
    
    
    /**
     * Style ids. AppBaseTheme, AppTheme, title_player and player_button are four distinct values.
     */
    public static final class StyleRes {
        
        /** Ressource: R.style.title_player */
        public static final int title_player = 2131296259;

        /** Ressource: R.style.AppBaseTheme */
        public static final int AppBaseTheme = 2131296256;

        /**
         * Declared without an R-name comment, between the two theme entries.
         */
        public static final int player_button = 2131296258;
        /** Ressource: R.style.AppTheme */
        public static final int AppTheme = 2131296257;

       
    }
}
