/*
 * Pairs the rows read from one temporary file with the EasyExcel Sheet they are written into;
 * Lombok @Data generates the accessors.
 */
package com.zenronix.pre.contest.utils;

import com.alibaba.excel.metadata.Sheet;
import lombok.Data;

import java.util.List;

@Data
public class ToWriteSheetData {
    private List<List<String>> eachSheetData;
    private Sheet sheet;

    public ToWriteSheetData(List<List<String>> eachSheetData, Sheet sheet) {
        this.eachSheetData = eachSheetData;
        this.sheet = sheet;
    }
}
