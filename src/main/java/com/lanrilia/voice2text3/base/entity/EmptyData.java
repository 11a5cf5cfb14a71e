package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

/**
 * 空
 */
@Keep
public class EmptyData {
}
