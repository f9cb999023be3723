// The host's part under Robolectric: the device's job scheduler running what the app enqueues for a
// JobIntentService (push registration, job 999; the alarm widget's update, job 1000), as the system does:
// it creates the job's service, binds it, starts the job and hands it the queued work until none is left,
// then unbinds it. Robolectric's own JobScheduler only keeps what is scheduled. Registered in
// robolectric.properties; tests wait for what the work does (AppHost.waitFor), or for idle().
package com.drarinex.drarinex;

import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowDeviceJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /** Work waiting for each running or starting job, by job id. */
    private static final Map<Integer, Deque<JobWorkItem>> queues = new HashMap<>();

    @Resetter
    public static void reset() {
        synchronized (queues) {
            queues.clear();
        }
    }

    /** Whether a job is running or waiting to start. */
    public static boolean busy() {
        synchronized (queues) {
            return !queues.isEmpty();
        }
    }

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        int result = super.enqueue(job, work);
        synchronized (queues) {
            Deque<JobWorkItem> queue = queues.get(job.getId());
            if (queue != null) {
                queue.add(work); // the running job takes it next
                return result;
            }
            queue = new ArrayDeque<>();
            queue.add(work);
            queues.put(job.getId(), queue);
        }
        new Handler(Looper.getMainLooper()).post(() -> start(job));
        return result;
    }

    private void start(JobInfo job) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
            ServiceController<? extends Service> service = Robolectric.buildService(type).create();
            IJobService engine = IJobService.Stub.asInterface(service.get().onBind(new Intent().setComponent(job.getService())));
            Binder callback = new Binder();
            callback.attachInterface((IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(),
                    new Class<?>[] {IJobCallback.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "dequeueWork":
                                return next(job.getId(), service);
                            case "completeWork":
                                return true;
                            case "asBinder":
                                return callback;
                            default:
                                return null;
                        }
                    }), IJobCallback.class.getName());
            engine.startJob(new JobParameters(callback, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    job.getClipData(), job.getClipGrantFlags(), false, false, false, null, null, null));
        } catch (Exception e) {
            throw new IllegalStateException("job " + job.getId() + " could not start", e);
        }
    }

    /** The job's next work item; none left ends the job, as the system stops a job whose work is done. */
    private JobWorkItem next(int id, ServiceController<? extends Service> service) {
        synchronized (queues) {
            Deque<JobWorkItem> queue = queues.get(id);
            JobWorkItem work = queue == null ? null : queue.poll();
            if (work != null || queue == null) return work;
        }
        end(id, service);
        return null;
    }

    /** Unbinds the job's service; work enqueued meanwhile starts the job again. */
    private void end(int id, ServiceController<? extends Service> service) {
        boolean again;
        synchronized (queues) {
            again = queues.containsKey(id) && !queues.get(id).isEmpty();
            if (!again) queues.remove(id);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            service.destroy();
            if (again) start(getPendingJob(id));
            else cancel(id);
        });
    }
}
