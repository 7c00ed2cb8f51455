/*
 * Static lookup from a device class name to its firmware update descriptor, with separate tables
 * for device firmware, print data and main-board images. The static initializer fills the tables
 * once, giving each class name a parser and a bin file name. getOta picks a table by type (null
 * for device firmware, "print" for print data, "mb" for main board), then looks up the class name,
 * and logs a warning and returns null on any miss. The other three getters read one table directly
 * using the class name from the device status.
 */
package com.valtetor.v2code.utils;

import androidx.annotation.Nullable;

import cn.selrora.log.L;

import com.valtetor.v3.data.config.DevOtaFileParser;
import com.valtetor.v3.data.ota.DevOta;
import com.valtetor.v3.data.ota.MainBoardOta;
import com.valtetor.v3.data.ota.PrintDataOta;
import com.selmedex.wifilib.comm.Bean.DevStatusBean;

import java.util.HashMap;
import java.util.Map;

public class OtaUtils {

    private static Map<String, DevOta> sOtaMap = new HashMap<>();
    private static Map<String, PrintDataOta> sPrintDataOtaMap = new HashMap<>();
    private static Map<String, MainBoardOta> sMainBoardOtaMap = new HashMap<>();

    private static Map<String, Map<String ,? extends DevOta>> sMap = new HashMap<>();

    static {
        sOtaMap.put("1.0", new DevOta(DevOtaFileParser.PARSER_S1, "S1_TEST.bin"));
        sOtaMap.put("2.0", new DevOta(DevOtaFileParser.PARSER_P1, "P1_TEST.bin"));
        sOtaMap.put("1.1", new DevOta(DevOtaFileParser.PARSER_S1_PLUS, "S1_PLUS_TEST.bin"));

        sPrintDataOtaMap.put("1.0", new PrintDataOta(DevOtaFileParser.PARSER_S1_PRINT_DATA, "S1_TEST.print.bin"));
        sPrintDataOtaMap.put("2.0", new PrintDataOta(DevOtaFileParser.PARSER_P1_PRINT_DATA, "P1_TEST.print.bin"));
        sPrintDataOtaMap.put("1.1", new PrintDataOta(DevOtaFileParser.PARSER_S1_PLUS_PRINT_DATA, "S1_PLUS_TEST.print.bin"));

        // Only class "2.0" has a main-board entry, so main-board lookups for any other class give
        // null.
        sMainBoardOtaMap.put("2.0", new MainBoardOta(DevOtaFileParser.PARSER_P1_MAIN_BOARD, "P1_TEST.mb.bin"));

        // HashMap accepts a null key, which is how getOta(null, ...) selects the device firmware
        // table.
        sMap.put(null, sOtaMap);
        sMap.put("print", sPrintDataOtaMap);
        sMap.put("mb", sMainBoardOtaMap);
    }

    @Nullable
    public static DevOta getOta(String type, String className) {
        Map<String, ? extends DevOta> m = sMap.get(type);
        if (m != null) {
            DevOta ota = m.get(className);
            if (ota != null) {
                return ota;
            }
        }

        L.L.w("查找Ota失败, type=%s, className=%s", type, className);
        return null;
    }

    /**
     * Unlike getOta, these getters return null for an unknown class name without logging anything.
     */
    public static DevOta getDevOta(DevStatusBean devStatusBean) {
        return sOtaMap.get(devStatusBean.getClassName());
    }

    public static PrintDataOta getPrintDataOta(DevStatusBean devStatusBean) {
        return sPrintDataOtaMap.get(devStatusBean.getClassName());
    }

    public static MainBoardOta getMainBoardOta(DevStatusBean devStatusBean) {
        return sMainBoardOtaMap.get(devStatusBean.getClassName());
    }

}
