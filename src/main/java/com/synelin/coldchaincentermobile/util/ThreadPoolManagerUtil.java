/*
 * Runs background tasks on one process-wide fixed thread pool, created when the class loads and
 * shared through getinstance.
 */
package com.synelin.coldchaincentermobile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
* 类描述：线程池管理类
*/
public class ThreadPoolManagerUtil {

    private static final ThreadPoolManagerUtil manager = new ThreadPoolManagerUtil();
    private ExecutorService serivce;
    
    private ThreadPoolManagerUtil(){
        int num = Runtime.getRuntime().availableProcessors();//获取CPU处理器个数  
        // Four threads per processor: for example, 8 processors give 32 threads, and any extra
        // tasks wait in the queue.
        serivce = Executors.newFixedThreadPool(num*4);//根据CPU个数初始化线程池  
    }
    
    public static ThreadPoolManagerUtil getinstance(){
       return manager;
    }
    
    /**
     * 异步执行任务
     */
    public void execTask(Runnable runnable){
        serivce.execute(runnable);
    }
}
