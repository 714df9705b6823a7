package com.zenlenix.trueorfalse;

public final class R {
  private R() {}

  public static final class color {
    public static final int first_time_background = 0x7f050068;

    public static final int md_theme_dark_background = 0x7f0502a6;

    public static final int md_theme_dark_error = 0x7f0502a7;

    public static final int md_theme_dark_errorContainer = 0x7f0502a8;

    public static final int md_theme_dark_inverseOnSurface = 0x7f0502a9;

    public static final int md_theme_dark_inversePrimary = 0x7f0502aa;

    public static final int md_theme_dark_onBackground = 0x7f0502ab;

    public static final int md_theme_dark_onError = 0x7f0502ac;

    public static final int md_theme_dark_onErrorContainer = 0x7f0502ad;

    public static final int md_theme_dark_onPrimary = 0x7f0502ae;

    public static final int md_theme_dark_onPrimaryContainer = 0x7f0502af;

    public static final int md_theme_dark_onSecondary = 0x7f0502b0;

    public static final int md_theme_dark_onSecondaryContainer = 0x7f0502b1;

    public static final int md_theme_dark_onSurface = 0x7f0502b2;

    public static final int md_theme_dark_onSurfaceVariant = 0x7f0502b3;

    public static final int md_theme_dark_onTertiary = 0x7f0502b4;

    public static final int md_theme_dark_onTertiaryContainer = 0x7f0502b5;

    public static final int md_theme_dark_outline = 0x7f0502b6;

    public static final int md_theme_dark_primary = 0x7f0502b7;

    public static final int md_theme_dark_primaryContainer = 0x7f0502b8;

    public static final int md_theme_dark_primaryInverse = 0x7f0502b9;

    public static final int md_theme_dark_secondary = 0x7f0502ba;

    public static final int md_theme_dark_secondaryContainer = 0x7f0502bb;

    public static final int md_theme_dark_shadow = 0x7f0502bc;

    public static final int md_theme_dark_surface = 0x7f0502bd;

    public static final int md_theme_dark_surfaceVariant = 0x7f0502be;

    public static final int md_theme_dark_tertiary = 0x7f0502bf;

    public static final int md_theme_dark_tertiaryContainer = 0x7f0502c0;

    public static final int md_theme_light_background = 0x7f0502c1;

    public static final int md_theme_light_error = 0x7f0502c2;

    public static final int md_theme_light_errorContainer = 0x7f0502c3;

    public static final int md_theme_light_inverseOnSurface = 0x7f0502c4;

    public static final int md_theme_light_inverseSurface = 0x7f0502c5;

    public static final int md_theme_light_onBackground = 0x7f0502c6;

    public static final int md_theme_light_onError = 0x7f0502c7;

    public static final int md_theme_light_onErrorContainer = 0x7f0502c8;

    public static final int md_theme_light_onPrimary = 0x7f0502c9;

    public static final int md_theme_light_onPrimaryContainer = 0x7f0502ca;

    public static final int md_theme_light_onSecondary = 0x7f0502cb;

    public static final int md_theme_light_onSecondaryContainer = 0x7f0502cc;

    public static final int md_theme_light_onSurface = 0x7f0502cd;

    public static final int md_theme_light_onSurfaceVariant = 0x7f0502ce;

    public static final int md_theme_light_onTertiary = 0x7f0502cf;

    public static final int md_theme_light_onTertiaryContainer = 0x7f0502d0;

    public static final int md_theme_light_outline = 0x7f0502d1;

    public static final int md_theme_light_primary = 0x7f0502d2;

    public static final int md_theme_light_primaryContainer = 0x7f0502d3;

    public static final int md_theme_light_primaryInverse = 0x7f0502d4;

    public static final int md_theme_light_secondary = 0x7f0502d5;

    public static final int md_theme_light_secondaryContainer = 0x7f0502d6;

    public static final int md_theme_light_shadow = 0x7f0502d7;

    public static final int md_theme_light_surface = 0x7f0502d8;

    public static final int md_theme_light_surfaceVariant = 0x7f0502d9;

    public static final int md_theme_light_tertiary = 0x7f0502da;

    public static final int md_theme_light_tertiaryContainer = 0x7f0502db;

    public static final int mtrl_textinput_default_box_stroke_color = 0x7f05030e;

    public static final int selected_game_type = 0x7f050325;

    public static final int unselected_game_type = 0x7f05032e;

    private color() {}
  }

  public static final class drawable {
    public static final int bottom_sheet_dialog_background = 0x7f070282;

    public static final int custom_popup_background = 0x7f07029e;

    public static final int fade_green = 0x7f0702a4;

    public static final int ic_ad_badge = 0x7f0702a7;

    public static final int ic_baseline_all_inclusive_24 = 0x7f0702aa;

    public static final int ic_baseline_arrow_back_24 = 0x7f0702ab;

    public static final int ic_baseline_arrow_forward_ios_24 = 0x7f0702ac;

    public static final int ic_baseline_delete_24 = 0x7f0702ad;

    public static final int ic_baseline_favorite_24 = 0x7f0702ae;

    public static final int ic_baseline_home_24 = 0x7f0702af;

    public static final int ic_baseline_leaderboard_24 = 0x7f0702b0;

    public static final int ic_baseline_mobile_off_24 = 0x7f0702b1;

    public static final int ic_baseline_movie_24 = 0x7f0702b2;

    public static final int ic_baseline_music_note_24 = 0x7f0702b3;

    public static final int ic_baseline_notifications_24 = 0x7f0702b4;

    public static final int ic_baseline_people_24 = 0x7f0702b5;

    public static final int ic_baseline_person_24 = 0x7f0702b6;

    public static final int ic_baseline_person_add_24 = 0x7f0702b7;

    public static final int ic_baseline_play_arrow_24 = 0x7f0702b8;

    public static final int ic_baseline_timer_24 = 0x7f0702b9;

    public static final int ic_coin_x_35 = 0x7f0702bc;

    public static final int ic_coinset1 = 0x7f0702bd;

    public static final int ic_coinset2 = 0x7f0702be;

    public static final int ic_coinset3 = 0x7f0702bf;

    public static final int ic_daily_challenge = 0x7f0702c0;

    public static final int ic_first_time = 0x7f0702c1;

    public static final int ic_games_controller = 0x7f0702c2;

    public static final int ic_heart = 0x7f0702c3;

    public static final int ic_launcher_background = 0x7f0702c5;

    public static final int ic_launcher_foreground = 0x7f0702c6;

    public static final int ic_no_ads = 0x7f0702ce;

    public static final int ic_outline_brush_24 = 0x7f0702cf;

    public static final int ic_outline_calculate_24 = 0x7f0702d0;

    public static final int ic_outline_chrome_reader_mode_24 = 0x7f0702d1;

    public static final int ic_outline_local_movies_24 = 0x7f0702d2;

    public static final int ic_outline_map_24 = 0x7f0702d3;

    public static final int ic_outline_pets_24 = 0x7f0702d4;

    public static final int ic_outline_science_24 = 0x7f0702d5;

    public static final int ic_outline_sports_volleyball_24 = 0x7f0702d6;

    public static final int ic_resource_false = 0x7f0702d7;

    public static final int ic_resource_true = 0x7f0702d8;

    public static final int ic_round_check_circle_24 = 0x7f0702d9;

    public static final int ic_round_close_24 = 0x7f0702da;

    public static final int ic_round_fast_forward_24 = 0x7f0702db;

    public static final int ic_round_music_off_24 = 0x7f0702dc;

    public static final int ic_round_vibration_24 = 0x7f0702dd;

    public static final int ic_star_x35 = 0x7f0702df;

    public static final int ic_twotone_menu_book_24 = 0x7f0702e0;

    public static final int ic_yellow_background = 0x7f0702e1;

    public static final int ic_yelow_baseline_leaderboard_24 = 0x7f0702e2;

    private drawable() {}
  }

  public static final class font {
    public static final int akronim = 0x7f080000;

    public static final int bungee_outline = 0x7f080001;

    private font() {}
  }

  public static final class id {
    public static final int AllTime = 0x7f090001;

    public static final int ChooseCategoriesFragment = 0x7f090005;

    public static final int ClassicGameEndFragment = 0x7f090006;

    public static final int ClassicGameFragment = 0x7f090007;

    public static final int Daily = 0x7f090008;

    public static final int DailyChallengeFragment = 0x7f090009;

    public static final int FirstTimeFragment = 0x7f09000b;

    public static final int HomeFragment = 0x7f09000c;

    public static final int LeaderBoardFragment = 0x7f09000d;

    public static final int LocalMultiplayerEndFragment = 0x7f09000e;

    public static final int LocalMultiplayerFragment = 0x7f09000f;

    public static final int MultiplayerFragment = 0x7f090011;

    public static final int OnlineMultiplayerEndFragment = 0x7f090013;

    public static final int OnlineMultiplayerFragment = 0x7f090014;

    public static final int OnlineRoomFragment = 0x7f090015;

    public static final int SettingsFragment = 0x7f09001b;

    public static final int TimeGameEndFragment = 0x7f09001e;

    public static final int TimeGameFragment = 0x7f09001f;

    public static final int Weekly = 0x7f090020;

    public static final int action_ChooseCategoriesFragment_to_ClassicGameFragment = 0x7f090047;

    public static final int action_ChooseCategoriesFragment_to_HomeFragment = 0x7f090048;

    public static final int action_ChooseCategoriesFragment_to_TimeGameFragment = 0x7f090049;

    public static final int action_ClassicGameEndFragment_to_ChooseCategoriesFragment = 0x7f09004a;

    public static final int action_ClassicGameEndFragment_to_HomeFragment = 0x7f09004b;

    public static final int action_ClassicGameFragment_to_ClassicGameEndFragment = 0x7f09004c;

    public static final int action_FirstTimeFragment_to_ChooseCategoriesFragment = 0x7f09004d;

    public static final int action_FirstTimeFragment_to_HomeFragment = 0x7f09004e;

    public static final int action_HomeFragment_to_ChooseCategoriesFragment = 0x7f09004f;

    public static final int action_HomeFragment_to_DailyChallengeFragment = 0x7f090050;

    public static final int action_LocalMultiplayerEndFragment_to_LocalMultiplayerFragment = 0x7f090051;

    public static final int action_LocalMultiplayerFragment_to_LocalMultiplayerEndFragment = 0x7f090052;

    public static final int action_MultiplayerFragment_to_LocalMultiplayerFragment = 0x7f090053;

    public static final int action_MultiplayerFragment_to_OnlineRoomFragment = 0x7f090054;

    public static final int action_OnlineMultiplayerFragment_to_OnlineMultiplayerEndFragment = 0x7f090055;

    public static final int action_OnlineRoomFragment_to_OnlineMultiplayerFragment = 0x7f090056;

    public static final int action_TimeGameEndFragment_to_ChooseCategoriesFragment = 0x7f090057;

    public static final int action_TimeGameFragment_to_TimeGameEndFragment = 0x7f090058;

    public static final int bottom_navigation = 0x7f090088;

    public static final int button5 = 0x7f090092;

    public static final int buyCoinsClose = 0x7f090094;

    public static final int buyCoinsCoinset1Btn = 0x7f090095;

    public static final int buyCoinsCoinset2Btn = 0x7f090096;

    public static final int buyCoinsCoinset3Btn = 0x7f090097;

    public static final int buy_coins_coinset1_text = 0x7f090098;

    public static final int buy_coins_coinset2_text = 0x7f090099;

    public static final int buy_coins_coinset3_text = 0x7f09009a;

    public static final int buy_coins_msg = 0x7f09009b;

    public static final int buy_coins_tittle = 0x7f09009c;

    public static final int cancelDialogEt = 0x7f09009f;

    public static final int cardView = 0x7f0900a2;

    public static final int category_item_card = 0x7f0900a4;

    public static final int category_item_logo = 0x7f0900a5;

    public static final int category_item_name = 0x7f0900a6;

    public static final int chooseCatBackBtn = 0x7f0900b1;

    public static final int chooseCatRecycler = 0x7f0900b2;

    public static final int chooseCatStartGame = 0x7f0900b3;

    public static final int classicEndAnimation = 0x7f0900b6;

    public static final int classicEndPlayAgain = 0x7f0900b7;

    public static final int classicGameAffirmation = 0x7f0900b8;

    public static final int classicGameFalse = 0x7f0900b9;

    public static final int classicGameLives = 0x7f0900ba;

    public static final int classicGameScore = 0x7f0900bb;

    public static final int classicGameUserCoinsCard = 0x7f0900bc;

    public static final int classic_end_home = 0x7f0900bd;

    public static final int classic_end_score = 0x7f0900be;

    public static final int classic_end_subtitle = 0x7f0900bf;

    public static final int classic_end_title = 0x7f0900c0;

    public static final int classic_end_you_earn = 0x7f0900c1;

    public static final int classic_game_progress = 0x7f0900c2;

    public static final int classic_game_reset_time = 0x7f0900c3;

    public static final int classic_game_skip = 0x7f0900c4;

    public static final int classic_game_true = 0x7f0900c5;

    public static final int classic_game_user_coins_text = 0x7f0900c6;

    public static final int dailyChallengeAffirmation = 0x7f0900dd;

    public static final int dailyChallengeEndAction = 0x7f0900de;

    public static final int dailyChallengeFalse = 0x7f0900df;

    public static final int dailyChallengeScore = 0x7f0900e0;

    public static final int dailyChallengeSkip = 0x7f0900e1;

    public static final int dailyChallengeTrue = 0x7f0900e2;

    public static final int daily_challenge_close = 0x7f0900e3;

    public static final int daily_challenge_end_animation = 0x7f0900e4;

    public static final int daily_challenge_end_msg = 0x7f0900e5;

    public static final int daily_challenge_end_title = 0x7f0900e6;

    public static final int daily_challenge_progress = 0x7f0900e7;

    public static final int dialogNoLivesPayCoinsBtn = 0x7f0900f5;

    public static final int dialogNoLivesWatchVideo = 0x7f0900f6;

    public static final int firstTimeStartPlaying = 0x7f09011f;

    public static final int friend_item_delete = 0x7f09012a;

    public static final int friend_item_name = 0x7f09012b;

    public static final int friend_item_play = 0x7f09012c;

    public static final int guideline10 = 0x7f090138;

    public static final int guideline11 = 0x7f090139;

    public static final int guideline12 = 0x7f09013a;

    public static final int guideline14 = 0x7f09013b;

    public static final int guideline15 = 0x7f09013c;

    public static final int guideline16 = 0x7f09013d;

    public static final int guideline17 = 0x7f09013e;

    public static final int guideline18 = 0x7f09013f;

    public static final int guideline2 = 0x7f090140;

    public static final int guideline3 = 0x7f090141;

    public static final int guideline4 = 0x7f090142;

    public static final int guideline5 = 0x7f090143;

    public static final int guideline6 = 0x7f090144;

    public static final int guideline7 = 0x7f090145;

    public static final int guideline8 = 0x7f090146;

    public static final int guideline9 = 0x7f090147;

    public static final int homeCoinsText = 0x7f09014d;

    public static final int homeDailyAdsTimeText = 0x7f09014e;

    public static final int homeLoadingDailyAds = 0x7f09014f;

    public static final int homeRankText = 0x7f090150;

    public static final int homeScoreText = 0x7f090151;

    public static final int homeUserIconCard = 0x7f090152;

    public static final int homeUserIconImage = 0x7f090153;

    public static final int home_banner_ad = 0x7f090154;

    public static final int home_coins_icon = 0x7f090155;

    public static final int home_daily_ads_img_10 = 0x7f090156;

    public static final int home_daily_ads_img_20 = 0x7f090157;

    public static final int home_daily_ads_img_30 = 0x7f090158;

    public static final int home_daily_ads_img_40 = 0x7f090159;

    public static final int home_daily_ads_img_50 = 0x7f09015a;

    public static final int home_daily_ads_img_60 = 0x7f09015b;

    public static final int home_daily_ads_watch = 0x7f09015c;

    public static final int home_daily_challenge_action = 0x7f09015d;

    public static final int home_daily_challenge_card = 0x7f09015e;

    public static final int home_daily_challenge_desc = 0x7f09015f;

    public static final int home_daily_challenge_reward = 0x7f090160;

    public static final int home_hi_text = 0x7f090161;

    public static final int home_new_game_button = 0x7f090162;

    public static final int home_play_sign = 0x7f090163;

    public static final int imageView = 0x7f09016e;

    public static final int imageView10 = 0x7f09016f;

    public static final int imageView11 = 0x7f090170;

    public static final int imageView13 = 0x7f090171;

    public static final int imageView14 = 0x7f090172;

    public static final int imageView15 = 0x7f090173;

    public static final int imageView16 = 0x7f090174;

    public static final int imageView18 = 0x7f090175;

    public static final int imageView2 = 0x7f090176;

    public static final int imageView20 = 0x7f090177;

    public static final int imageView21 = 0x7f090178;

    public static final int imageView3 = 0x7f090179;

    public static final int imageView5 = 0x7f09017a;

    public static final int imageView6 = 0x7f09017b;

    public static final int imageView8 = 0x7f09017c;

    public static final int imageView9 = 0x7f09017d;

    public static final int leader_name = 0x7f09018b;

    public static final int leader_position = 0x7f09018c;

    public static final int leader_score = 0x7f09018d;

    public static final int leaderboardLoading = 0x7f09018e;

    public static final int leaderboardRecycler = 0x7f09018f;

    public static final int leaderboardTime = 0x7f090190;

    public static final int leaderboard_classic = 0x7f090191;

    public static final int localMultiEndReplay = 0x7f09019b;

    public static final int localMultiPlayer1Affirmation = 0x7f09019c;

    public static final int localMultiPlayer1False = 0x7f09019d;

    public static final int localMultiPlayer1Name = 0x7f09019e;

    public static final int localMultiPlayer2Affirmation = 0x7f09019f;

    public static final int localMultiPlayer2Name = 0x7f0901a0;

    public static final int localMultiPlayer2True = 0x7f0901a1;

    public static final int localMultiTimerAnimation = 0x7f0901a2;

    public static final int localMutliEndPlayer1Name = 0x7f0901a3;

    public static final int localMutliEndPlayer1Score = 0x7f0901a4;

    public static final int localMutliEndPlayer2Name = 0x7f0901a5;

    public static final int localMutliEndPlayer2Score = 0x7f0901a6;

    public static final int local_multi_end_home = 0x7f0901a7;

    public static final int local_multi_end_result_animation = 0x7f0901a8;

    public static final int local_multi_end_winner_text = 0x7f0901a9;

    public static final int local_multi_player1_score = 0x7f0901aa;

    public static final int local_multi_player1_true = 0x7f0901ab;

    public static final int local_multi_player2_false = 0x7f0901ac;

    public static final int local_multi_player2_score = 0x7f0901ad;

    public static final int local_multi_progress_bar = 0x7f0901ae;

    public static final int lottieAnimationView = 0x7f0901b0;

    public static final int materialCardView = 0x7f0901b8;

    public static final int materialCardView10 = 0x7f0901b9;

    public static final int materialCardView11 = 0x7f0901ba;

    public static final int materialCardView2 = 0x7f0901bb;

    public static final int materialCardView3 = 0x7f0901bc;

    public static final int materialCardView30 = 0x7f0901bd;

    public static final int materialCardView4 = 0x7f0901be;

    public static final int materialCardView5 = 0x7f0901bf;

    public static final int materialCardView7 = 0x7f0901c0;

    public static final int materialCardView8 = 0x7f0901c1;

    public static final int materialCardView9 = 0x7f0901c2;

    public static final int multiSignInMsg = 0x7f0901fa;

    public static final int multi_friend_lists = 0x7f0901fb;

    public static final int multi_invite_friend = 0x7f0901fc;

    public static final int multi_local_play = 0x7f0901fd;

    public static final int multi_play_sign_in = 0x7f0901fe;

    public static final int native_action = 0x7f090200;

    public static final int native_ad_badge = 0x7f090201;

    public static final int native_ad_view = 0x7f090202;

    public static final int native_body = 0x7f090203;

    public static final int native_headline = 0x7f090204;

    public static final int native_icon = 0x7f090205;

    public static final int native_rate = 0x7f090206;

    public static final int nav_host_fragment_content_main = 0x7f090209;

    public static final int new_game_dialog_classic = 0x7f090214;

    public static final int new_game_dialog_time = 0x7f090215;

    public static final int onlineMultiAffirmation = 0x7f090221;

    public static final int onlineMultiEndScroll = 0x7f090222;

    public static final int onlineMultiEndWaitingAnimation = 0x7f090223;

    public static final int onlineMultiFalse = 0x7f090224;

    public static final int onlineMultiScore = 0x7f090225;

    public static final int onlineMultiTrue = 0x7f090226;

    public static final int onlineMutliEndPlayer1Name = 0x7f090227;

    public static final int onlineMutliEndPlayer1Score = 0x7f090228;

    public static final int onlineMutliEndPlayer2Name = 0x7f090229;

    public static final int onlineMutliEndPlayer2Score = 0x7f09022a;

    public static final int online_multi_close = 0x7f09022b;

    public static final int online_multi_end_home = 0x7f09022c;

    public static final int online_multi_end_result_animation = 0x7f09022d;

    public static final int online_multi_end_status = 0x7f09022e;

    public static final int online_multi_end_win = 0x7f09022f;

    public static final int online_multi_guideline = 0x7f090230;

    public static final int online_multi_progress = 0x7f090231;

    public static final int online_mutli_end_earn = 0x7f090232;

    public static final int online_room_status = 0x7f090233;

    public static final int play_dialog_et = 0x7f090251;

    public static final int player1_name_dialog_et = 0x7f090252;

    public static final int player1_name_dialog_layout = 0x7f090253;

    public static final int player2_name_dialog_et = 0x7f090254;

    public static final int player2_name_dialog_layout = 0x7f090255;

    public static final int settingsPrivacyPolicy = 0x7f090287;

    public static final int settingsRemoveAds = 0x7f090288;

    public static final int settingsUserImage = 0x7f090289;

    public static final int settingsVibrate = 0x7f09028a;

    public static final int settings_correct_answers_text = 0x7f09028b;

    public static final int settings_line_chart = 0x7f09028c;

    public static final int settings_rate_me = 0x7f09028d;

    public static final int settings_sound = 0x7f09028e;

    public static final int settings_support_email = 0x7f09028f;

    public static final int settings_user_name = 0x7f090290;

    public static final int signInDialogCancel = 0x7f090297;

    public static final int sign_in_dialog_button = 0x7f090298;

    public static final int textView = 0x7f0902d4;

    public static final int textView10 = 0x7f0902d5;

    public static final int textView11 = 0x7f0902d6;

    public static final int textView12 = 0x7f0902d7;

    public static final int textView13 = 0x7f0902d8;

    public static final int textView14 = 0x7f0902d9;

    public static final int textView15 = 0x7f0902da;

    public static final int textView16 = 0x7f0902db;

    public static final int textView17 = 0x7f0902dc;

    public static final int textView18 = 0x7f0902dd;

    public static final int textView2 = 0x7f0902de;

    public static final int textView27 = 0x7f0902df;

    public static final int textView28 = 0x7f0902e0;

    public static final int textView29 = 0x7f0902e1;

    public static final int textView3 = 0x7f0902e2;

    public static final int textView30 = 0x7f0902e3;

    public static final int textView31 = 0x7f0902e4;

    public static final int textView33 = 0x7f0902e5;

    public static final int textView34 = 0x7f0902e6;

    public static final int textView35 = 0x7f0902e7;

    public static final int textView36 = 0x7f0902e8;

    public static final int textView37 = 0x7f0902e9;

    public static final int textView4 = 0x7f0902ea;

    public static final int textView5 = 0x7f0902eb;

    public static final int textView6 = 0x7f0902ec;

    public static final int textView7 = 0x7f0902ed;

    public static final int textView8 = 0x7f0902ee;

    public static final int textView9 = 0x7f0902ef;

    public static final int timeEndPlayAgain = 0x7f0902fa;

    public static final int timeGameAffirmation = 0x7f0902fb;

    public static final int timeGameFalse = 0x7f0902fc;

    public static final int time_animation = 0x7f0902fd;

    public static final int time_end_home = 0x7f0902fe;

    public static final int time_end_score = 0x7f0902ff;

    public static final int time_end_subtitle = 0x7f090300;

    public static final int time_end_title = 0x7f090301;

    public static final int time_end_you_earn = 0x7f090302;

    public static final int time_game_coins_card = 0x7f090303;

    public static final int time_game_coins_text = 0x7f090304;

    public static final int time_game_progress = 0x7f090305;

    public static final int time_game_reset = 0x7f090306;

    public static final int time_game_score = 0x7f090307;

    public static final int time_game_skip = 0x7f090308;

    public static final int time_game_true = 0x7f090309;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0c001c;

    public static final int bottom_dialog_new_game = 0x7f0c001e;

    public static final int buy_coins_dialog_layout = 0x7f0c0021;

    public static final int category_item = 0x7f0c0022;

    public static final int classic_game_no_lives_dialog_layout = 0x7f0c0023;

    public static final int content_main = 0x7f0c0024;

    public static final int daily_challenge_end_dialog = 0x7f0c0026;

    public static final int fragment_choose_categories = 0x7f0c0037;

    public static final int fragment_classic_game = 0x7f0c0038;

    public static final int fragment_classic_game_end = 0x7f0c0039;

    public static final int fragment_daily_challenge = 0x7f0c003a;

    public static final int fragment_first_time = 0x7f0c003b;

    public static final int fragment_home = 0x7f0c003c;

    public static final int fragment_leader_board = 0x7f0c003d;

    public static final int fragment_local_multiplayer = 0x7f0c003e;

    public static final int fragment_local_multiplayer_end = 0x7f0c003f;

    public static final int fragment_multiplayer = 0x7f0c0040;

    public static final int fragment_online_multiplayer = 0x7f0c0041;

    public static final int fragment_online_multiplayer_end = 0x7f0c0042;

    public static final int fragment_online_room = 0x7f0c0043;

    public static final int fragment_settings = 0x7f0c0044;

    public static final int fragment_time_game_end = 0x7f0c0045;

    public static final int fragment_timer_game = 0x7f0c0046;

    public static final int friends_item = 0x7f0c0047;

    public static final int item_ads = 0x7f0c0049;

    public static final int leader_board_item = 0x7f0c004a;

    public static final int loading_dialog_layout = 0x7f0c004b;

    public static final int local_multiplayer_names_dialog = 0x7f0c004c;

    public static final int play_games_sign_in_dialog = 0x7f0c008f;

    private layout() {}
  }

  public static final class menu {
    public static final int bottom_navigation_menu = 0x7f0e0000;

    public static final int leader_board_menu = 0x7f0e0001;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    private mipmap() {}
  }

  public static final class navigation {
    public static final int nav_graph = 0x7f100000;

    private navigation() {}
  }

  public static final class raw {
    public static final int correct_cbt_sound = 0x7f120002;

    public static final int correct_ding = 0x7f120003;

    public static final int time_game = 0x7f120005;

    public static final int time_game_end_sound = 0x7f120006;

    private raw() {}
  }

  public static final class string {
    public static final int APP_OPEN_AD_ID = 0x7f130000;

    public static final int BACK_PRESSED_INTERSTICIAL_AD_ID = 0x7f130001;

    public static final int BANNER_AD_ID = 0x7f130002;

    public static final int DAILY_AD_ID = 0x7f130003;

    public static final int EXTRA_LIFE_AD_ID = 0x7f130004;

    public static final int GAME_END_PRESSED_INTERSTICIAL_AD_ID = 0x7f130005;

    public static final int NATIVE_AD_ID = 0x7f130006;

    public static final int _0_99 = 0x7f130007;

    public static final int _100 = 0x7f130008;

    public static final int _1000_coins = 0x7f130009;

    public static final int _14000_coins = 0x7f13000a;

    public static final int _150 = 0x7f13000b;

    public static final int _200 = 0x7f13000c;

    public static final int _400 = 0x7f13000d;

    public static final int _4_99 = 0x7f13000e;

    public static final int _6000_coins = 0x7f13000f;

    public static final int _9_99 = 0x7f130010;

    public static final int accept = 0x7f13002c;

    public static final int admob_app_id = 0x7f13002d;

    public static final int adversary_give_up = 0x7f13002e;

    public static final int against_the_clock = 0x7f13002f;

    public static final int all_time = 0x7f130030;

    public static final int animals = 0x7f130032;

    public static final int app_id = 0x7f130033;

    public static final int app_name = 0x7f130034;

    public static final int are_you_sure = 0x7f130036;

    public static final int art = 0x7f130037;

    public static final int back_pressed_interstitial_id = 0x7f130038;

    public static final int banner_ads_id = 0x7f130039;

    public static final int buy_coins_msg = 0x7f130040;

    public static final int buy_coins_msg_home = 0x7f130041;

    public static final int cancel = 0x7f130042;

    public static final int choose_categories = 0x7f130046;

    public static final int choose_categories_msg = 0x7f130047;

    public static final int clasic_play = 0x7f130048;

    public static final int classic_board = 0x7f130049;

    public static final int close = 0x7f13004b;

    public static final int coins = 0x7f13004c;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f13004d;

    public static final int complete = 0x7f130060;

    public static final int congratulation = 0x7f130061;

    public static final int congratulations = 0x7f130062;

    public static final int contact_us = 0x7f130063;

    public static final int contact_us_email = 0x7f130064;

    public static final int contact_us_msg = 0x7f130065;

    public static final int correct = 0x7f130068;

    public static final int correct_answers_rate = 0x7f130069;

    public static final int creating_game = 0x7f13006a;

    public static final int daily = 0x7f13006b;

    public static final int daily_ads = 0x7f13006c;

    public static final int daily_ads_completed = 0x7f13006d;

    public static final int daily_ads_completed_title = 0x7f13006e;

    public static final int daily_ads_id = 0x7f13006f;

    public static final int daily_ads_msg = 0x7f130070;

    public static final int daily_challenge = 0x7f130071;

    public static final int daily_completed = 0x7f130072;

    public static final int daily_not_completed = 0x7f130073;

    public static final int default_web_client_id = 0x7f130074;

    public static final int delete_friend = 0x7f130075;

    public static final int delete_friend_msg = 0x7f130076;

    public static final int email_copied_to_clipboard = 0x7f130078;

    public static final int enter_names = 0x7f130079;

    public static final int error = 0x7f13007a;

    public static final int error_happened = 0x7f13007c;

    public static final int error_no_internet = 0x7f13007e;

    public static final int extra_life_ads_id = 0x7f130081;

    public static final int false_btn = 0x7f130087;

    public static final int final_score = 0x7f130089;

    public static final int firebase_database_url = 0x7f13008a;

    public static final int first_time_online = 0x7f13008b;

    public static final int first_time_online_msg = 0x7f13008c;

    public static final int friend_rejected = 0x7f13008d;

    public static final int game_end_interstitial_id = 0x7f13008e;

    public static final int game_over = 0x7f13008f;

    public static final int game_over_msg = 0x7f130090;

    public static final int game_rejected = 0x7f130091;

    public static final int game_type = 0x7f130092;

    public static final int gcm_defaultSenderId = 0x7f130093;

    public static final int geography = 0x7f130094;

    public static final int get_extra_live_msg = 0x7f130095;

    public static final int give_up = 0x7f130096;

    public static final int google_api_key = 0x7f130097;

    public static final int google_app_id = 0x7f130098;

    public static final int google_crash_reporting_api_key = 0x7f130099;

    public static final int google_storage_bucket = 0x7f13009a;

    public static final int hi = 0x7f13009b;

    public static final int history = 0x7f13009d;

    public static final int home = 0x7f13009e;

    public static final int how_good_you_are = 0x7f13009f;

    public static final int install = 0x7f1300a1;

    public static final int invite_friend = 0x7f1300a2;

    public static final int invite_friend_msg = 0x7f1300a3;

    public static final int leaderboard = 0x7f1300a5;

    public static final int leaderboard_true_o_false_time = 0x7f1300a6;

    public static final int leaderboard_verdadero_o_falso = 0x7f1300a7;

    public static final int leave_game = 0x7f1300a8;

    public static final int leave_game_msg = 0x7f1300a9;

    public static final int lets_play = 0x7f1300aa;

    public static final int literature = 0x7f1300ab;

    public static final int lives = 0x7f1300ac;

    public static final int lives_over = 0x7f1300ad;

    public static final int loading_online_game = 0x7f1300ae;

    public static final int local_multiplayer = 0x7f1300af;

    public static final int loose_progress = 0x7f1300b0;

    public static final int maths = 0x7f1300d7;

    public static final int movies = 0x7f1300d8;

    public static final int multiplayer = 0x7f130117;

    public static final int must_set_players_names = 0x7f130118;

    public static final int native_ads_id = 0x7f130119;

    public static final int new_game = 0x7f13011f;

    public static final int new_record = 0x7f130120;

    public static final int new_record_msg = 0x7f130121;

    public static final int no_email_client = 0x7f130122;

    public static final int not_signed_in = 0x7f130124;

    public static final int not_signed_in_msg = 0x7f130125;

    public static final int ok = 0x7f130130;

    public static final int online_game = 0x7f130131;

    public static final int online_game_msg = 0x7f130132;

    public static final int open_app_ads_id = 0x7f130133;

    public static final int play = 0x7f130139;

    public static final int play_again = 0x7f13013a;

    public static final int play_with_friends = 0x7f13013c;

    public static final int player1_name = 0x7f13013d;

    public static final int player2_name = 0x7f13013e;

    public static final int please_wait = 0x7f13013f;

    public static final int privacy_policy = 0x7f130141;

    public static final int prize = 0x7f130142;

    public static final int project_id = 0x7f130143;

    public static final int rank = 0x7f130144;

    public static final int rate_me = 0x7f130145;

    public static final int remove = 0x7f130146;

    public static final int remove_ads = 0x7f130147;

    public static final int remove_ads_price = 0x7f130148;

    public static final int reset = 0x7f130149;

    public static final int results = 0x7f13014a;

    public static final int science = 0x7f130152;

    public static final int score = 0x7f130153;

    public static final int sending_invitation_to_friend = 0x7f130158;

    public static final int settings = 0x7f130159;

    public static final int share = 0x7f13015a;

    public static final int shop = 0x7f13015b;

    public static final int sign_in = 0x7f13015e;

    public static final int sign_in_msg = 0x7f13015f;

    public static final int sign_in_title = 0x7f130160;

    public static final int skip = 0x7f130161;

    public static final int sorry = 0x7f130162;

    public static final int sound = 0x7f130163;

    public static final int sports = 0x7f130164;

    public static final int start_game = 0x7f130165;

    public static final int start_playing = 0x7f130166;

    public static final int time_board = 0x7f130169;

    public static final int time_over = 0x7f13016a;

    public static final int true_btn = 0x7f13016b;

    public static final int user = 0x7f13016c;

    public static final int varied = 0x7f13016f;

    public static final int vibration = 0x7f130170;

    public static final int waiting_for_friend = 0x7f130171;

    public static final int waiting_for_friend_to_finish = 0x7f130172;

    public static final int watch = 0x7f130173;

    public static final int weekly = 0x7f130175;

    public static final int with_a_max = 0x7f130176;

    public static final int with_no_error = 0x7f130177;

    public static final int won = 0x7f130178;

    public static final int wrong_answer = 0x7f130179;

    public static final int x10 = 0x7f13017a;

    public static final int x20 = 0x7f13017b;

    public static final int x30 = 0x7f13017c;

    public static final int x40 = 0x7f13017d;

    public static final int x50 = 0x7f13017e;

    public static final int x60 = 0x7f13017f;

    public static final int you_earn = 0x7f130180;

    public static final int you_earn_50 = 0x7f130181;

    public static final int you_loose_50 = 0x7f130182;

    public static final int you_win = 0x7f130183;

    private string() {}
  }

  public static final class style {
    public static final int AppTextInputLayoutTheme = 0x7f14000b;

    public static final int AppTheme = 0x7f14000c;

    public static final int AppTheme_darkBackground = 0x7f14000d;

    private style() {}
  }

  public static final class xml {
    public static final int data_extraction_rules = 0x7f160001;

    private xml() {}
  }
}
