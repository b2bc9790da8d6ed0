package com.facebook.ads.internal.c;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Queues URLs to cache, runs each batch on a pool of 10 threads, and reports back on the Handler's
 * thread.
 */
public class b {

    private static final String a = b.class.getSimpleName();
    private final d_2 e;
    private final c d;
    private final ExecutorService c_3;
    private final List<Callable<Boolean>> f;
    private final Handler b_3;

    public b(Context context) {
        // Bound to the constructing thread's looper; the listener runs there, so construction
        // needs a thread with a Looper.
        b_3 = new Handler();
        // Idle pool threads end after a second, so a finished batch leaves no threads behind.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(10, 10, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        c_3 = pool;

        this.d = c.a(context);
        this.e = d_2.a(context);

        this.f = new ArrayList<>();
    }

    public void a(final com.facebook.ads.internal.c.a_2 listener) {
        // A snapshot is submitted and the queue cleared right after, so URLs added later go into
        // the next batch.
        final ArrayList<Callable<Boolean>> tasksCopy = new ArrayList<>(f);

        // This coordinator holds one pool thread while it waits, so at most 9 downloads run at the
        // same time.
        c_3.submit(new Runnable() {
            @Override
            public void run() {
                List<Future<Boolean>> futures = new ArrayList<>(tasksCopy.size());

                for (Callable<Boolean> task : tasksCopy) {
                    futures.add(c_3.submit(task));
                }

                try {
                    // The first failed or interrupted task ends the waiting; remaining tasks keep
                    // running.
                    for (Future<Boolean> future : futures) {
                        future.get(); // wait until cache task completed
                    }
                } catch (InterruptedException | ExecutionException e) {
                    Log.e(a, "Exception while executing cache downloads.", e);
                }

                // Posted in every case, even for an empty batch or after a failure.
                b_3.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a();
                    }
                });
            }
        });

        f.clear();
    }

    /**
     * Only queues work; nothing runs until a(listener) submits the batch.
     */
    public void a(final String url) {
        f.add(new a_2(url));
    }

    public void b(final String url) {
        f.add(new b_2(url));
    }

    /**
     * Looks up through e directly, without queuing anything.
     */
    public String c(String url) {
        return this.e.b(url);
    }

    private class b_2 implements Callable<Boolean> {
        private final String b_3;

        public b_2(String url) {
            this.b_3 = url;

        }

        @Override
        public Boolean call() {
            e.a(b_3);
            return true;
        }
    }

    private class a_2 implements Callable<Boolean> {
        private final String b_3;

        public a_2(String url) {
            this.b_3 = url;
        }

        @Override
        public Boolean call() {
            d.a(b_3);
            return true;
        }
    }
}
