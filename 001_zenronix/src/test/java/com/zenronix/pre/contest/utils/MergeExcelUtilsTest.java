package com.zenronix.pre.contest.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MergeExcelUtilsTest {

    @TempDir
    Path dir;

    @Test
    void merge2WritesHeaderThenEveryTempFileRow() {
        File source = dir.resolve("files").toFile();
        source.mkdir();
        for (int n = 1; n <= 2; n++) {
            EasyExcel.write(new File(source, n + ".xls")).excelType(ExcelTypeEnum.XLS).needHead(Boolean.FALSE)
                    .sheet("模板").doWrite(Collections.singletonList(Arrays.asList("u" + n, "p" + n)));
        }
        String mergeFilePath = dir + "/merge/";
        new MergeExcelUtils(Arrays.asList("用户编码", "商品名称"), source.getPath(), null, 50000, Consts.PAGE_SIZE_NUM,
                "1", Executors.newFixedThreadPool(2), mergeFilePath, mergeFilePath + "order").merge2();

        List<Map<Integer, String>> rows = EasyExcel.read(new File(mergeFilePath + "order0.xlsx")).headRowNumber(0).sheet().doReadSync();
        assertEquals(3, rows.size());
        assertEquals("用户编码", rows.get(0).get(0));
        assertEquals("商品名称", rows.get(0).get(1));
        assertEquals(2, rows.stream().filter(row -> row.get(0).startsWith("u")).count());
    }
}
