/*
 * Runs submitted Runnables one at a time on this thread, in order of priority and then submission.
 * Each task is wrapped in a PriorityCommand with an increasing sequence number and placed in a
 * blocking priority queue. The returned command can be cancelled before it runs. quitSafely queues
 * a lowest-priority quit marker, so tasks ahead of it still run first.
 */
package com.renririo.bluetooth

import cn.selrora.util.CancelableRunnable
import java.util.concurrent.Executor
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicLong

/**
 * @description 带优先级的有序执行器，支持停止
 */
class PriorityExecutor @JvmOverloads constructor(start: Boolean = true) : Thread(), Executor {
    private val seqNumGenerator = AtomicLong(0)

    /**
     * Highest priority comes out first; equal priorities fall back to submission order. For
     * example, (priority 0, seq 3), (100, 7) and (0, 5) run in the order 7, 3, 5.
     */
    private val queue: PriorityBlockingQueue<PriorityCommand> = PriorityBlockingQueue(
        11,
        // 先按优先级比较，从高到底，再按 seqNum 从小到大
        compareByDescending<PriorityCommand> { it.priority }.thenBy { it.seqNum },
    )

    init {
        if (start) {
            start()
        }
    }

    override fun execute(command: Runnable) {
        execute(PRIORITY_NORMAL, command)
    }

    fun quitSafely() {
        execute(PRIORITY_LOWEST, COMMAND_QUIT)
    }

    /**
     * 执行runnable, 返回 cancel 用的 Runnable
     */
    fun execute(priority: Int, command: Runnable): PriorityCommand {
        val priorityCommand = PriorityCommand(priority, command, seqNumGenerator.getAndIncrement())
        queue.offer(priorityCommand)
        return priorityCommand
    }

    override fun run() {
        while (true) {
            // 该方法会一直等待有数据需要处理
            val priorityCommand: PriorityCommand = queue.take()
            // The marker is matched by identity and is never run; anything still queued behind it
            // is left unrun.
            if (priorityCommand.command === COMMAND_QUIT) {
                break
            }
            priorityCommand.run()
        }
    }

    class PriorityCommand(
        val priority: Int,
        val command: Runnable,
        val seqNum: Long,
    ) : CancelableRunnable() {
        override fun run() {
            // A command cancelled through the handle from execute is still taken from the queue,
            // but its wrapped Runnable is skipped.
            if (!isCancelled) {
                command.run()
            }
        }
    }

    companion object {
        const val PRIORITY_NORMAL: Int = 0
        const val PRIORITY_LOW: Int = -100
        const val PRIORITY_LOWEST: Int = Int.MIN_VALUE
        const val PRIORITY_HIGH: Int = 100
        const val PRIORITY_HIGHEST: Int = Int.MAX_VALUE
        val COMMAND_QUIT: Runnable = Runnable { }
    }
}
