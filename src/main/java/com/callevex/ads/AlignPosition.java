package com.callevex.ads;

/**
 * Placement passed to MySDK.getBannerParams when a banner is laid out.
 */
public enum AlignPosition
{
    LEFT_BOTTOM, LEFT_TOP, RIGHT_BOTTOM, RIGHT_TOP, CENTER_TOP, CENTER_BOTTOM
};
