package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 0x7F04006D;
        public static final int cardCornerRadius = 0x7F04006E;
        public static final int cardElevation = 0x7F04006F;
        public static final int cardMaxElevation = 0x7F040070;
        public static final int cardPreventCornerOverlap = 0x7F040071;
        public static final int cardUseCompatPadding = 0x7F040072;
        public static final int cardViewStyle = 0x7F040073;
        public static final int contentPadding = 0x7F0400C2;
        public static final int contentPaddingBottom = 0x7F0400C3;
        public static final int contentPaddingLeft = 0x7F0400C4;
        public static final int contentPaddingRight = 0x7F0400C5;
        public static final int contentPaddingTop = 0x7F0400C6;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7F06002F;
        public static final int cardview_light_background = 0x7F060030;
        public static final int cardview_shadow_end_color = 0x7F060031;
        public static final int cardview_shadow_start_color = 0x7F060032;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7F070351;
        public static final int cardview_default_elevation = 0x7F070352;
        public static final int cardview_default_radius = 0x7F070353;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 0x7F12000E;
        public static final int CardView = 0x7F1200C6;
        public static final int CardView_Dark = 0x7F1200C7;
        public static final int CardView_Light = 0x7F1200C8;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 0x00000001;
        public static final int CardView_android_minWidth = 0x00000000;
        public static final int CardView_cardBackgroundColor = 0x00000002;
        public static final int CardView_cardCornerRadius = 0x00000003;
        public static final int CardView_cardElevation = 0x00000004;
        public static final int CardView_cardMaxElevation = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap = 0x00000006;
        public static final int CardView_cardUseCompatPadding = 0x00000007;
        public static final int CardView_contentPadding = 0x00000008;
        public static final int CardView_contentPaddingBottom = 0x00000009;
        public static final int CardView_contentPaddingLeft = 0x0000000A;
        public static final int CardView_contentPaddingRight = 0x0000000B;
        public static final int CardView_contentPaddingTop = 0x0000000C;
        public static final int[] CardView = {
                0x0101013F, 0x01010140, 0x7F04006D, 0x7F04006E, 0x7F04006F,
                0x7F040070, 0x7F040071, 0x7F040072, 0x7F0400C2, 0x7F0400C3,
                0x7F0400C4, 0x7F0400C5, 0x7F0400C6
        };

        private styleable() {
        }
    }
}
