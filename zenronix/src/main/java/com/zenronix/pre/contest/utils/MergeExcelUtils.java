/*
 * Merges a directory of temporary Excel files into larger workbooks with EasyExcel. The caller
 * groups files into sheets through prepareEachSheetData, recording each sheet's file count in
 * eachSheetSizeMap. It then submits one ReadTmpFiles2SheetMap task per sheet to the supplied pool.
 * Tasks put each file's rows into the shared toWriteSheetMap while the caller polls it in write or
 * writeMid, writing parts strictly in sheet-then-part order. merge builds one multi-sheet workbook
 * at targetPath; merge2 builds one workbook per group of files.
 */
package com.zenronix.pre.contest.utils;

import cn.hutool.core.io.FileUtil;

import com.alibaba.excel.EasyExcelFactory;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.metadata.Sheet;
import com.zenronix.pre.contest.exception.FDSException;
import com.zenronix.pre.contest.exception.FDSResponseInfoEnum;
import com.zenronix.pre.contest.listen.ExcelListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 读取excel临时文件, 并合并成大的excel文件
 * merge 以文件维度 按照Sheet页拼接进行合并，一个文件有多少Sheet会写多少Sheet，行数无限，Sheet页条数都会小于设置的 eachSheetMaxSize
 * merge2 以文件维度 按照Sheet页拼接进行合并，单个文件中的Sheet页内的数据进行拆分。
 */
public class MergeExcelUtils {

    private static final Logger log = LoggerFactory.getLogger(MergeExcelUtils.class);
    /**
     * sheet表最大数量
     */
    private int eachSheetMaxSize;
    /**
     * 临时文件路径
     */
    private String sourcePath;
    /**
     * 合并后的文件路径
     */
    private String targetPath;
    /**
     * 合并文件的目录
     */
    private String mergeFilePath;
    /**
     * 合并后名称
     */
    private String mergeFileName;

    /**
     * sheet 页表头
     */
    private List<String> columns;

    /**
     * 临时文件的条目数
     */
    private int eachTmpExcelSize;

    private String taskId;
    /**
     * 合并文件使用的线程池
     */
    private ExecutorService mergeFileExecutorService;

    /**
     * 用来统一存储 数据和Sheet的Map
     */
    private Map<String, ToWriteSheetData> toWriteSheetMap;

    /**
     * 用来统一存储 Sheet下的临时文件数
     */
    private Map<Integer, Integer> eachSheetSizeMap;

    /**
     * Volatile because a pool thread clears it while the writing loop on the caller thread polls
     * it; nothing sets it back to true, so after one failed read every later write loop on this
     * instance throws at once.
     */
    private volatile boolean executeFlag = true;

    /**
     * Leaves mergeFilePath and mergeFileName null, so this constructor suits merge but not merge2,
     * which builds its output paths from those fields.
     */
    public MergeExcelUtils(List<String> columns,
                           String sourcePath,
                           String targetPath,
                           int eachSheetMaxSize,
                           int eachTmpExcelSize,
                           String taskId,
                           ExecutorService mergeFileExecutorService) {
        this.columns = columns;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.eachSheetMaxSize = eachSheetMaxSize;
        this.eachTmpExcelSize = eachTmpExcelSize;
        this.taskId = taskId;
        this.mergeFileExecutorService = mergeFileExecutorService;
    }

    public MergeExcelUtils(List<String> columns,
                           String sourcePath,
                           String targetPath,
                           int eachSheetMaxSize,
                           int eachTmpExcelSize,
                           String taskId,
                           ExecutorService mergeFileExecutorService,
                           String mergeFilePath,String mergeFileName) {
        this.columns = columns;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.eachSheetMaxSize = eachSheetMaxSize;
        this.eachTmpExcelSize = eachTmpExcelSize;
        this.taskId = taskId;
        this.mergeFileExecutorService = mergeFileExecutorService;
        this.mergeFilePath = mergeFilePath;
        this.mergeFileName = mergeFileName;
    }

    /**
     * Writes all temporary files into the single workbook at targetPath, one sheet per
     * eachSheetMaxSize / eachTmpExcelSize files; failures inside the try are logged and rethrown
     * as FDSException with MERGE_FILE_ERROR, and the writer is finished either way.
     */
    public void merge() throws FDSException {
        log.info("## 开始合并文件, taskId: {}", taskId);
        Long startMerge = System.currentTimeMillis();
        // 初始化，第一个目标文件的下标
        int targetSheetIndex = 1;
        // 每个Sheet下面放几个临时文件
        int eachSheetNum = eachSheetMaxSize / eachTmpExcelSize;
        ExcelWriter writer = null;
        try {
            //初始化一个excel写入器
            writer = EasyExcelFactory.write(new FileOutputStream(targetPath)).build();

            //获取并循环临时文件,进行merge
            File sourcePathFile = new File(sourcePath);
            // listFiles is null when sourcePath is not a readable directory; then nothing is
            // merged.
            if (sourcePathFile.listFiles() != null) {
                File[] files = FileUtil.ls(sourcePath);

                // 得到导出的文件需要分几个Sheet页,按此初始化存放文件和数据的Map
                int quotient = sourcePathFile.listFiles().length / eachSheetNum;
                // 取余,防止也存在数据需要再取多一页(数量+1)
                int remainder = sourcePathFile.listFiles().length % eachSheetNum > 0 ? 1 : 0;
                // Example: 7 files at 3 per sheet gives quotient 2 plus remainder 1, so 3 sheets,
                // used as initial capacity; if eachTmpExcelSize exceeds eachSheetMaxSize,
                // eachSheetNum is 0 and the division above throws, surfacing as FDSException.
                Map<Integer, File[]> eachSheetFiles = new HashMap<>(quotient + remainder);
                toWriteSheetMap = new ConcurrentHashMap<>(quotient + remainder);
                eachSheetSizeMap = new HashMap<>(quotient + remainder);

                int lastSheetIndex = prepareEachSheetData(files, eachSheetNum, targetSheetIndex, eachSheetFiles);

                // 每个Sheet下的文件组交给线程池读取和组织数据
                for (Map.Entry entry : eachSheetFiles.entrySet()) {
                    // These tasks run while write below busy-polls for their output, so the pool
                    // needs free threads to run them.
                    mergeFileExecutorService.submit(new ReadTmpFiles2SheetMap(entry, taskId));
                }
                // 开始写入目标文件，以每个Sheet下的行数为条件限制去读取
                write(startMerge, writer,lastSheetIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("## 合并临时文件出错. ex: {}", e.getMessage());
            throw new FDSException(FDSResponseInfoEnum.MERGE_FILE_ERROR);
        } finally {
            if (writer != null) {
                writer.finish();
            }
        }
    }

    /*以文件维度 按照Sheet页拼接进行合并，单个文件中的Sheet页内的数据进行拆分*/
    public void merge2() throws FDSException {
        log.info("## 开始合并文件, taskId: {}", taskId);
        Long startMerge = System.currentTimeMillis();
        // 初始化，第一个目标文件的下标
        int targetSheetIndex = 1;
        // 每个Sheet下面放几个临时文件
        int eachFileNum = eachSheetMaxSize / eachTmpExcelSize;
        //获取并循环临时文件,进行merge
        File sourcePathFile = new File(sourcePath);
        // A missing directory makes requireNonNull throw NullPointerException here, outside the
        // try, so it is not wrapped in FDSException; a zero eachFileNum likewise throws
        // ArithmeticException directly. Example: 7 files, 3 per output file, gives fileNum 3.
        int quotient = Objects.requireNonNull(sourcePathFile.listFiles()).length / eachFileNum;
        int remainder = Objects.requireNonNull(sourcePathFile.listFiles()).length % eachFileNum > 0 ? 1 : 0;
        int fileNum = quotient + remainder;

        // Pass i writes mergeFileName + i + ".xlsx" inside mergeFilePath, creating the directory
        // if needed.
        for (int i = 0; i < fileNum; i++) {
            ExcelWriter writer = null;
            try{
                String suffix = i + ".xlsx";
                String fileName = mergeFileName + suffix;
                try {
                    File targetFile = new File(mergeFilePath);
                    if (!targetFile.exists()) {
                        FileUtils.forceMkdir(targetFile);
                    }
                } catch (IOException e) {
                    log.error("创建合并文件目录失败", e);
                    throw new InterruptedException("创建合并文件目录失败");
                }
                //初始化一个excel写入器
                writer = EasyExcelFactory.write(new FileOutputStream(new File(mergeFilePath, fileName))).build();
                if (sourcePathFile.listFiles() != null) {
                    // 第 i 个合并文件只取第 i 组临时文件
                    File[] allFiles = FileUtil.ls(sourcePath);
                    // For 7 files and eachFileNum 3, passes take indexes 0..2, 3..5 and just 6; a
                    // slice never exceeds eachFileNum files, so prepareEachSheetData puts it all
                    // in sheet 1 and each workbook gets one sheet.
                    File[] files = Arrays.copyOfRange(allFiles, i * eachFileNum, Math.min(allFiles.length, (i + 1) * eachFileNum));

                    Map<Integer, File[]> eachSheetFiles = new HashMap<>(fileNum);
                    // Replacing the shared maps per pass is possible because writeMid returns only
                    // after every part of the previous pass was put, written and removed.
                    toWriteSheetMap = new ConcurrentHashMap<>(fileNum);
                    eachSheetSizeMap = new HashMap<>(fileNum);

                    int lastSheetIndex = prepareEachSheetData(files, eachFileNum, targetSheetIndex, eachSheetFiles);

                    for (Map.Entry<Integer,File[]> entry : eachSheetFiles.entrySet()) {
                        mergeFileExecutorService.submit(new ReadTmpFiles2SheetMap(entry, taskId));
                    }
                    // 开始写入目标文件，以每个Sheet下的行数为条件限制去读取
                    writeMid(startMerge, writer,lastSheetIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("## 合并临时文件出错. ex: {}", e.getMessage());
                throw new FDSException(FDSResponseInfoEnum.MERGE_FILE_ERROR);
            } finally {
                if (writer != null) {
                    writer.finish();
                }
            }
        }
    }

    /**
     * Gives each sheet an array of eachSheetNum slots, records its file count and returns the last
     * sheet number (0 for no files). Both callers start at 1, which key k / eachSheetNum + 1
     * relies on. Trace, 7 files, 3 per sheet: files 0, 3 and 6 open sheets 1, 2, 3; file 4 goes to
     * slot 4 - 3*(3-2) = 1 of sheet 2; counts become 3, 3, 1, return 3, and sheet 3's array keeps
     * two null slots.
     */
    private int prepareEachSheetData(File[] files, int eachSheetNum, int targetSheetIndex, Map<Integer, File[]> eachSheetFiles) {
        int k = 0;
        // 按每个Sheet可容纳的文件数分组,Sheet下无文件时先初始化其文件数组,最后一个Sheet页的数组可能会有空余
        for (File file : files) {
            int key = k / eachSheetNum + 1;
            if (eachSheetFiles.get(key) != null && eachSheetFiles.get(key).length > 0) {
                int index = k - eachSheetNum * (targetSheetIndex - 2);
                eachSheetFiles.get(targetSheetIndex - 1)[index] = file;
                if (eachSheetSizeMap.get(targetSheetIndex - 1) != null) {
                    eachSheetSizeMap.put(targetSheetIndex - 1, index + 1);
                }
            } else {
                File[] tmpFiles = new File[eachSheetNum];
                tmpFiles[0] = file;
                eachSheetFiles.put(targetSheetIndex, tmpFiles);
                eachSheetSizeMap.put(targetSheetIndex, 1);
                targetSheetIndex++;
            }
            k++;
        }
        return targetSheetIndex - 1;
    }

    /*以文件维度 按照Sheet页拼接进行合并，一个文件有多少Sheet会写多少Sheet，行数无限，Sheet页条数都会小于设置的 eachSheetMaxSize*/
    private void write(Long startMerge, ExcelWriter writer,int lastSheetIndex) throws Exception {
        try {
            // order is the sheet being written and eachSheetInternalOrder the part within it; a
            // ready later part waits until all earlier parts are written.
            int order = 1;
            int eachSheetInternalOrder = 0;
            do {
                if (!executeFlag) {
                    throw new Exception("## 读取临时文件过程中异常");
                }
                // Same key format the reading tasks build, e.g. 2_1_3 for the second of three
                // parts of sheet 2; while it is absent the loop spins without sleeping.
                String key = order + "_" + eachSheetInternalOrder + "_" + eachSheetSizeMap.get(order);
                ToWriteSheetData toWriteSheetData = toWriteSheetMap.get(key);
                if (toWriteSheetData != null) {
                    log.info("## taskId: {}, 开始写入第 {} Sheet页, 第 {} 部分, 共 {} 行", taskId, order, (eachSheetInternalOrder+1), toWriteSheetData.getEachSheetData().size());
                    writer.write0(toWriteSheetData.getEachSheetData(), toWriteSheetData.getSheet());
                    // Removal shrinks the map, whose size the reading tasks check before loading
                    // more.
                    toWriteSheetMap.remove(key);
                    log.info("## taskId: {}, 结束写入第 {} Sheet页, 第 {} 部分", taskId, order, (eachSheetInternalOrder+1));
                    eachSheetInternalOrder++;
                    if (eachSheetInternalOrder == eachSheetSizeMap.get(order)) {
                        order++;
                        eachSheetInternalOrder = 0;
                    }
                }
            } while ((order - 1) != lastSheetIndex);

            log.info("## 结束合并文件, taskId: {}, 耗时 {}ms", taskId, (System.currentTimeMillis() - startMerge));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("## 写入出错.ex: {}  ", e.getMessage());
            throw new Exception(e.getMessage());
        }
    }

    /*以文件维度 按照Sheet页拼接进行合并，单个文件中的Sheet页内的数据进行按照excel拆分*/
    private void writeMid(Long startMerge, ExcelWriter writer,int lastSheetIndex) throws Exception {
        try {
            // Same loop as write; under merge2 lastSheetIndex is 1, so it drains the parts of the
            // current workbook's only sheet.
            int order = 1;
            int eachSheetInternalOrder = 0;
            do {
                if (!executeFlag) {
                    throw new Exception("## 读取临时文件过程中异常");
                }
                String key = order + "_" + eachSheetInternalOrder + "_" + eachSheetSizeMap.get(order);
                ToWriteSheetData toWriteSheetData = toWriteSheetMap.get(key);
                if (toWriteSheetData != null) {
                    log.info("## taskId: {}, 开始写入第 {} 个文件, 第 {} 部分, 共 {} 行", taskId, order, (eachSheetInternalOrder+1), toWriteSheetData.getEachSheetData().size());
                    writer.write0(toWriteSheetData.getEachSheetData(), toWriteSheetData.getSheet());
                    toWriteSheetMap.remove(key);
                    log.info("## taskId: {}, 结束写入第 {} Sheet页, 第 {} 部分", taskId, order, (eachSheetInternalOrder+1));
                    eachSheetInternalOrder++;
                    if (eachSheetInternalOrder == eachSheetSizeMap.get(order)) {
                        order++;
                        eachSheetInternalOrder = 0;
                    }
                }
            } while ((order - 1) != lastSheetIndex);

            log.info("## 结束合并文件, taskId: {}, 耗时 {}ms", taskId, (System.currentTimeMillis() - startMerge));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("## 写入出错.ex: {}  ", e.getMessage());
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 读取Excel, row行数是不一样的
     */
    private List<List<String>> readTmpExcel(File file, int targetSheetSize) throws Exception {

        // Stays empty when the listener reports that not all rows were analysed, so that file adds
        // no rows.
        List<List<String>> list = new ArrayList<>();
        try (InputStream inputStream = new FileInputStream(file);) {
            ExcelListener excelListener = new ExcelListener(targetSheetSize, columns);
            //默认读取第一个sheet
            EasyExcelFactory.readBySax(inputStream, new Sheet(1, 0), excelListener);
            Boolean isAllAnalysed = excelListener.getIsAllAnalysed();
            if (isAllAnalysed) {
                list = excelListener.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("## 读取临时文件出错. ex:{} ", e.getMessage());
            throw new Exception(e.getMessage());
        }
        return list;
    }

    /**
     * One task per sheet: reads its files in array order, skipping null slots, and publishes each
     * as part j of that sheet.
     */
    class ReadTmpFiles2SheetMap implements Runnable {

        private Map.Entry entry;
        private String taskId;

        private ReadTmpFiles2SheetMap(Map.Entry entry, String taskId) {
            this.entry = entry;
            this.taskId = taskId;
        }

        @Override
        public void run() {
            try {
                long start = System.currentTimeMillis();
                int j = 0;
                int lastSize = 0;
                //获取该Sheet页内子sheet数量，不一定都读取到内容
                int length = eachSheetSizeMap.get(entry.getKey());
                for (File file : (File[]) entry.getValue()) {
                    {
                        if (file != null) {
                            // Back-pressure: with more than 20 parts waiting, pause once for 500
                            // ms; the size is not rechecked afterwards.
                            if (toWriteSheetMap.size() > 20){
                                Thread.sleep(500);
                            }
                            // 读取每页的数据进内存,不宜读太多的数据
                            List<List<String>> list = readTmpExcel(file, j);
                            Sheet sheet = new Sheet(Integer.valueOf(entry.getKey().toString()), 0);
                            sheet.setSheetName("sheet" + entry.getKey());
                            // 因为读取是每个子sheet读取，所以，明确下次写入开启行
                            sheet.setStartRow(lastSize);
                            sheet.setAutoWidth(Boolean.TRUE);
                            //sheet页号_内部分片下标_本Sheet页分片数
                            String key = entry.getKey() + "_" + j + "_" + length;
                            toWriteSheetMap.put(key, new ToWriteSheetData(list, sheet));
                            log.info("## 已准备完毕taskId: {} , 第 {} Sheet页, 第 {} 部分数据", taskId, entry.getKey(), j + 1);
                            lastSize = list.size();
                            j++;
                        }
                    }
                }
                log.info("## 已准备完毕taskId: {} , 第 {} Sheet页数据, 耗时: {}", taskId, entry.getKey(), (System.currentTimeMillis() - start));
            } catch (Exception e) {
                // Without this the writing loop would spin forever waiting for parts this task
                // will not deliver.
                executeFlag = false;
                e.printStackTrace();
                log.error("## 读取sheet页相应的临时文件出错. ex: {} ", e);
            }
        }
    }
}
