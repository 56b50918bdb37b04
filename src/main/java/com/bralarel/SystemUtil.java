/*
 * Reports whether the default locale is exactly Japanese in Japan; Japanese with another country,
 * or with none, gives false.
 */
package com.bralarel;

import java.util.Locale;

public class SystemUtil {

    static boolean IsJapanese() {
        // ロケール（言語と言語圏）情報を取得
        Locale currentLocale = Locale.getDefault();

        if (Locale.JAPAN.equals(currentLocale))
            return true;
        else {
            return false;
        }
    }
}
