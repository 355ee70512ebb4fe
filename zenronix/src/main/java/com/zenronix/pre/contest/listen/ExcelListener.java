/*
 * Collects rows read by EasyExcel into an in-memory list and sets isAllAnalysed when the read
 * finishes. Callers take data and the flag through the Lombok getters after reading.
 */
package com.zenronix.pre.contest.listen;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取临时文件的每一行；Sheet 页的第一个临时文件（targetSheetSize 为 0）先放入表头
 */
@Getter
public class ExcelListener extends AnalysisEventListener<List<String>> {

    private final List<List<String>> data = new ArrayList<>();

    private Boolean isAllAnalysed = Boolean.FALSE;

    public ExcelListener(int targetSheetSize, List<String> columns) {
        if (targetSheetSize == 0) {
            data.add(columns);
        }
    }

    @Override
    public void invoke(List<String> row, AnalysisContext context) {
        // Rows are appended in read order after any header, so data.get(0) is the header only when
        // targetSheetSize was 0.
        data.add(row);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        isAllAnalysed = Boolean.TRUE;
    }
}
