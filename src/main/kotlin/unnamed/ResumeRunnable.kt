package unnamed

/**
 * The work MainActivity starts on a fresh thread at each resume (kind 14). It is to hand on to
 * PeerSync (the unpairs and name updates still owed to peers) once PeerSync is in the build.
 */
class ResumeRunnable(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {
    override fun run() = Unit
}
