/*
 * Debug fragment that sends one UDP datagram from local port 9999 to a host:port read from the
 * global preferences, then appends every reply to an on-screen log. Each Search restarts a
 * SocketThread, and the previous thread is interrupted and joined first so only one socket holds
 * the port. The thread publishes its socket so interrupt() can close it, which ends the blocking
 * receive. Log lines are posted to the TextView rather than set from the worker thread.
 */
package com.valtetor.v3.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.dsl.viewDsl
import com.valtetor.v2code.utils.ktx.closeSafely
import com.valtetor.v3.ui.base.BaseFragment
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class UdpTest : BaseFragment() {


	private var socketThread: Thread? = null

	private lateinit var logView: TextView

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return viewDsl {
			rootLinear(context!!) {
				button("Search") {
					onClick {
						search()
					}
				}

				logView = text("Log:\n") {
					setTextIsSelectable(true)
				}
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// This goes through SocketThread.interrupt, which also closes the socket so a thread
		// blocked in receive can finish.
		socketThread?.interrupt()
	}


	fun log(text: String) {
		// Called from the worker thread, so the append is posted to run on the view's thread.
		logView.post {
			logView.append(text)
			logView.append("\n")
		}
	}



	internal fun search() {
		socketThread?.let {
			it.interrupt()
			// Waiting for the old thread lets its use block close the socket before the new one
			// binds the same fixed port.
			it.join()
		}
		val thread = SocketThread()
		thread.start()
		socketThread = thread
	}

	inner class SocketThread : Thread() {
		/**
		 * Volatile because interrupt() reads it from the UI thread while run writes it on the
		 * worker thread.
		 */
		@Volatile
		var socket: DatagramSocket? = null
			private set

		override fun run() {
			try {
				DatagramSocket(PORT_BROADCAST).use {
					socket = it
					it.broadcast = true
					val bytesBroadcast = "hello!".toByteArray()
					log("send: ${String(bytesBroadcast)}")
					// Split at the last colon: a value ending in ":5000" targets port 5000, and
					// everything before that colon is resolved as the host.
					val address = App.globalPrefManager.udpProbeAddress
					val packet = DatagramPacket(
						bytesBroadcast,
						bytesBroadcast.size,
						InetAddress.getByName(address.substringBeforeLast(':')),
						address.substringAfterLast(':').toInt()
					)
					it.send(packet)

					// Replies longer than 1000 bytes are cut to the buffer size.
					val recvBuf = ByteArray(1000)
					val datagramPacket = DatagramPacket(recvBuf, recvBuf.size)
					while (true) {
						if (isInterrupted)
							break
						it.receive(datagramPacket)
						val data = String(
							datagramPacket.data,
							datagramPacket.offset,
							datagramPacket.length
						)
						log("recv: ${datagramPacket.address}:${datagramPacket.port}: $data")
					}
				}
			} catch (throwable: Throwable) {
				throwable.printStackTrace()
				// An interrupt closes the socket and makes receive throw, so that expected
				// exception is not logged.
				if (!isInterrupted)
					log("error: $throwable")
			}
		}


		override fun interrupt() {
			super.interrupt()
			// A blocked receive does not react to the interrupt flag, so closing the socket is
			// what makes it return.
			socket?.closeSafely()
		}

	}

	companion object {
		private const val PORT_BROADCAST = 9999

		private val updateTestLogger: TaggedLogger = L.withTag("UpdateTest")
	}
}
