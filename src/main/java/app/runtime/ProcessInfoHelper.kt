package app.runtime

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import ne.h0_2

/**
 * 프로세스에 대한 정보를 가져오기 위한 유틸
 */
internal object ProcessInfoHelper {
    /**
     * 프로세스 이름을 가져온다.
     *
     * @return 프로세스 이름을 반환한다.
     */
    private val processName: String
        get() {
            // Process.myProcessName() is used only above TIRAMISU, so API 33 itself reads
            // Application.getProcessName(). Below P there is no call here and the name is empty.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                Process.myProcessName()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName() ?: ""
            } else {
                ""
            }
        }

    /**
     * 프로세스 이름, PID, importance로 새로운 프로세스 정보 객체를 생성한다.
     *
     * @param processName 프로세스 이름
     * @param pid 프로세스 PID
     * @param importance 프로세스 importance
     * @return 생성된 프로세스 정보 객체를 반환한다.
     */
    fun newProcessInfo(processName:String, pid:Int, importance:Int):h0_2.f_2.d_2.a_2.c_2 =
            buildProcessInfo(processName, pid, importance, false)

    /**
     * 프로세스 정보 객체를 생성한다.
     *
     * @param processName 프로세스 이름
     * @param pid 프로세스 PID (기본값: 0)
     * @param importance 프로세스 importance (기본값: 0)
     * @param isApplicationProcess 애플리케이션 프로세스 여부 (기본값: false)
     * @return 생성된 프로세스 정보 객체를 반환한다.
     */
    @JvmOverloads
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isApplicationProcess: Boolean = false,
    ):h0_2.f_2.d_2.a_2.c_2 =
        h0_2.f_2.d_2.a_2.c_2.a()
            .e(processName)
            .d(pid)
            .c(importance)
            .b(isApplicationProcess)
            .a()

    /**
     * 같은 UID를 가진 프로세스 목록을 가져온다.
     *
     * @param context 컨텍스트
     * @return 같은 UID를 가진 프로세스 목록을 반환한다.
     */
    fun getSameUidProcesses(context: Context):List<h0_2.f_2.d_2.a_2.c_2> {
        // Only processes under this app's uid are kept, so other apps' entries never appear.
        val uid = context.applicationInfo.uid
        // This is the manifest's main process name. An entry matching it is flagged as the
        // application process.
        val pname = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // runningAppProcesses can be null, for example with no processes to report, so it falls
        // back to an empty list.
        val runningAppProcesses = activityManager?.runningAppProcesses ?: listOf()


        // filterNotNull guards against null entries before the uid and name fields are read.
        return runningAppProcesses.filterNotNull()
            .filter { it.uid == uid }
            .map { buildProcessInfo(it.processName, it.pid, it.importance, pname == it.processName) }
    }

    /**
     * 현재 프로세스 정보를 가져온다.
     *
     * @param context 컨텍스트
     * @return 현재 프로세스 정보 객체를 반환한다.
     */
    fun getCurrentProcessInfo(context: Context):h0_2.f_2.d_2.a_2.c_2 {
        val myPid = Process.myPid()
        val processes = getSameUidProcesses(context)
        // Falls back to a record built from this process's own name and pid, with importance 0 and
        // the application flag false, when no listed entry matches.
        return processes.firstOrNull { it.c() == myPid }
            ?: buildProcessInfo(processName, myPid)
    }
}
