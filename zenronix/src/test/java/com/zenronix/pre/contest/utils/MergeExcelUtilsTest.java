/*
 * Checks that MergeExcelUtils.merge2 spreads single-row temp workbooks across numbered merged
 * files, each starting with the column headers. Three headerless .xls files holding u1/p1, u2/p2
 * and u3/p3 are written to a temp folder first.
 */
package com.zenronix.pre.contest.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MergeExcelUtilsTest {

    @TempDir
    Path dir;

    @Test
    void merge2SplitsTempFilesAcrossFilesInMergeDirectory() {
        File source = dir.resolve("files").toFile();
        source.mkdir();
        for (int n = 1; n <= 3; n++) {
            EasyExcel.write(new File(source, n + ".xls")).excelType(ExcelTypeEnum.XLS).needHead(Boolean.FALSE)
                    .sheet("模板").doWrite(Collections.singletonList(Arrays.asList("u" + n, "p" + n)));
        }
        // 每个合并文件放两个临时文件
        String mergeFilePath = dir + "/merge/";
        // Runs on a two-thread pool; the merged files are read back as order0.xlsx and order1.xlsx
        // under mergeFilePath.
        new MergeExcelUtils(Arrays.asList("用户编码", "商品名称"), source.getPath(), null, 2, 1,
                "1", Executors.newFixedThreadPool(2), mergeFilePath, "order").merge2();

        List<Map<Integer, String>> first = EasyExcel.read(new File(mergeFilePath + "order0.xlsx")).headRowNumber(0).sheet().doReadSync();
        List<Map<Integer, String>> second = EasyExcel.read(new File(mergeFilePath + "order1.xlsx")).headRowNumber(0).sheet().doReadSync();
        // Three temp files at two per merged file: order0 holds header + 2 rows = 3, order1 holds
        // header + 1 row = 2.
        assertEquals(3, first.size());
        assertEquals(2, second.size());
        assertEquals("用户编码", first.get(0).get(0));
        assertEquals("商品名称", second.get(0).get(1));
        // User codes are compared as a set, so the test does not depend on which temp file lands
        // in which merged file. With 3 data rows and 3 distinct codes, each appears exactly once.
        Set<String> users = new HashSet<>();
        first.subList(1, 3).forEach(row -> users.add(row.get(0)));
        users.add(second.get(1).get(0));
        assertEquals(new HashSet<>(Arrays.asList("u1", "u2", "u3")), users);
    }
}
