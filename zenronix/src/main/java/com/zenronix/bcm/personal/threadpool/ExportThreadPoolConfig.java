/*
 * Registers the executor named exportThreadPool that the asynchronous exports run on. It has three
 * core threads, up to ten threads in all, and a queue of four slots.
 */
package com.zenronix.bcm.personal.threadpool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class ExportThreadPoolConfig {
        @Bean(name = "exportThreadPool")
        public ExecutorService exportThreadPool(){
            // Tasks fill the 3 core threads first, then the 4 queue slots, then up to 7 extra
            // threads. The 15th concurrent task therefore runs on the submitting thread under
            // CallerRunsPolicy.
            return new ThreadPoolExecutor(3, 10, 300000000, TimeUnit.DAYS, new ArrayBlockingQueue(4),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
        }

}
