// 替身：车万女仆
package com.github.tartaricacid.touhoulittlemaid.api;

public @interface LittleMaidExtension {
}
