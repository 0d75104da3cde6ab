/*
 * Wraps a blocking SocketChannel, optionally upgraded to TLS, as a line-oriented text client that
 * reports results through public callback fields. connect() validates the target, opens the socket
 * with a timeout, starts a SocketListener thread and raises OnConnected. The listener reads up to
 * 8192 bytes at a time into the shared mBuffer and passes them to dataIn, which decodes ASCII,
 * splits on mEOL and raises OnDataIn for each complete line. send() raises OnDataOut and writes
 * through the TLS socket or the channel. Every path that ends a connection goes through
 * closeClient, which flushes any partial line, may raise OnDisconnected, closes the channel and
 * clears mClient so a later connect() can run.
 */
package com.pelberio.shared.vrreaderapi;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class VRTcpClient {

	private final String TAG = this.getClass().getSimpleName();

	/************************************************************************
	 * PUBLIC EVENTS HANDLERS
	 ************************************************************************/

	public OnConnectedEventHandler OnConnected = null;
	/**
	 * Runs on the thread that called connect(), after the listener has started; an exception it
	 * throws becomes an OnError event and does not fail the connect.
	 */
	public interface OnConnectedEventHandler {
		void Connected() throws Exception;
	}

	public OnDisconnectedEventHandler OnDisconnected = null;
	/**
	 * Called from closeClient, so it may run on the listener thread or on the thread inside
	 * connect().
	 */
	public interface OnDisconnectedEventHandler {
		void Disconnected(Exception excp);
	}

	public OnDataInEventHandler OnDataIn = null;
	/**
	 * Called once per line without its terminator when mEOL is set, or once per received chunk
	 * when mEOL is null or empty.
	 */
	public interface OnDataInEventHandler {
		void DataIn(String data);
	}

	public OnDataOutEventHandler OnDataOut = null;
	/**
	 * Fires before send checks the connection, so it fires even when the write then fails.
	 */
	public interface OnDataOutEventHandler {
		void DataOut(String data);
	}

	public OnErrorEventHandler OnError = null;
	public interface OnErrorEventHandler {
		void Error(Exception excp);
	}

	private SSLSocket mSSLSocket;

	private SocketChannel mClient;
	private Thread mSocketListenerThread;
	private ByteBuffer mBuffer = null;

	private String mHostName;
	private int mPort;
	/**
	 * A connect() call made while this is true returns silently instead of opening a second
	 * socket.
	 */
	private boolean mIsConnecting = false;

	private boolean mTLSSecure = false;

	private String mEOL = "\r\n";
	/**
	 * Holds text not yet terminated by mEOL; closeClient sets it to null and connect() creates a
	 * new one.
	 */
	private StringBuilder mReturnBuffer = new StringBuilder();

	/**
	 * Becomes true only after a connect succeeds; it blocks a further connect() and tells
	 * closeClient to flush pending text and raise OnDisconnected.
	 */
	private boolean mWasConnected = false;

	/**
	 * Milliseconds passed to Socket.connect; zero waits with no limit.
	 */
	private int mConnectTimeout = 5000;

	public String getRemoteHost(){
		return this.mHostName;
	}
	public void setRemoteHost(String host) throws Exception {
		if (this.getConnected()) throw new Exception("A connection is in progress, you cannot change the remote host.");
		this.mHostName= host;
	}
	public int getRemotePort(){
		return this.mPort;
	}
	public void setRemotePort(int port) throws Exception {
		if (this.getConnected()) throw new Exception("A connection is in progress, you cannot change the remote port.");
		this.mPort= port;
	}

	public String getEOL() {
		return mEOL;
	}

	public void setEOL(String eOL) {
		mEOL = eOL;
	}

	public VRTcpClient(){}

	public VRTcpClient(String host, int port, boolean tlssecure) {
		this.mHostName = host;
		this.mPort = port;
		this.mTLSSecure = tlssecure;
	}


	/**
	 * With TLS this reflects the TCP channel, not the handshake.
	 */
	public boolean getConnected(){
		if(mClient == null) return false;
		else return mClient.isConnected();
	}

	public void setConnected(boolean connect) throws Exception {
		if (connect) this.connect();
		else this.disconnect();			
	}

	public SocketChannel getInternalClient(){
		return mClient;
	}

	public int getConnectTimeout() {
		return mConnectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.mConnectTimeout = connectTimeout;
	}


	public void connect(String host, int port, boolean tlssecure) throws Exception {
		this.mHostName= host;
		this.mPort= port;
		this.mTLSSecure = tlssecure;

		this.connect();
	}

	public void connect(String host, int port) throws Exception {
		this.connect(host, port, false);
	}
	public void connect() throws Exception {		
		if(this.mHostName == null || this.mHostName.isEmpty()) throw new Exception("No hostname or IP given to connect to.");
		if(this.mPort <= 0) throw new Exception("No port specified to connect to.");
		if(this.mIsConnecting) return; // Already connecting, exit now to avoid threading issues.		
		if(this.mWasConnected || ((this.mClient != null) && this.mClient.isConnected())) throw new Exception("Already Connected. Disconnect first.");


		try{
			synchronized(this){
				// closeClient nulls this builder, so a reconnect needs a fresh one before the
				// listener appends to it.
				if(this.mReturnBuffer == null) this.mReturnBuffer = new StringBuilder();
			}
			this.mIsConnecting = true;

			InetSocketAddress remoteAddress = new InetSocketAddress(InetAddress.getByName(this.mHostName), this.mPort);

			this.mClient = SocketChannel.open();
			this.mClient.configureBlocking(true); //block until connected.
			this.mClient.socket().connect(remoteAddress, this.mConnectTimeout);
			this.mClient.finishConnect();
			// With the secure flag, TLS runs over the connected socket, and reads and writes go
			// through mSSLSocket instead of the channel.
			this.mSSLSocket = this.mTLSSecure ? (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(this.mClient.socket(), this.mHostName, this.mPort, true) : null;
			if(this.mSSLSocket != null) this.mSSLSocket.startHandshake();

			if(this.mClient == null) throw new Exception("Socket is not connected.");

			if( this.mClient.socket().getInputStream() == null ) throw new Exception("Cannot read data from Network Stream!");
			if( this.mClient.socket().getOutputStream() == null ) throw new Exception("Cannot send data to Network Stream!");

			//Allocate space for reading
			if(this.mBuffer == null){
				// Allocated once and reused across reconnects; lines longer than one read are
				// reassembled in mReturnBuffer.
				this.mBuffer = ByteBuffer.allocate(8192);
				this.mBuffer.order(ByteOrder.LITTLE_ENDIAN);
			}

			//Start listening thread
			if(this.mSocketListenerThread != null){
				// Any earlier listener is interrupted before a new one starts sharing mBuffer.
				this.mSocketListenerThread.interrupt();
				this.mSocketListenerThread = null;
			}
			this.mSocketListenerThread = new Thread(new SocketListener() );
			this.mSocketListenerThread.start();
			// Set before OnConnected fires, so the handler already runs in the connected state.
			this.mWasConnected = true;
			this.generateOnConnectedEvent();
		}catch (Exception e){
			// Any failure here, such as a TLS handshake error, closes the partly opened channel;
			// mWasConnected is still false, so no OnDisconnected fires.
			this.closeClient(e);
			
			// Only SocketException reaches the caller unchanged; UnknownHostException or SSL
			// errors become a plain Exception carrying just the message.
			if (e instanceof SocketException) throw e;
			
			throw new Exception("Cannot connect to remote host: " + e.getMessage());
		}finally{
			this.mIsConnecting = false;
		}
		
	}

	public void disconnect(){
		//stop listening
		if(mSocketListenerThread != null){
			// Without TLS, interrupting a thread blocked in a SocketChannel read closes the
			// channel and raises ClosedByInterruptException in the listener.
			mSocketListenerThread.interrupt();
			mSocketListenerThread = null;
		}
		//Clear the read buffer
		if(mBuffer != null){
			synchronized (this.mBuffer) {
				((Buffer) this.mBuffer).clear();
			}
		}

		// Calls closeClient with no exception, so a pending partial line is still delivered to
		// OnDataIn.
		this.closeClient();
	}

	public void send(String text){
		this.generateOnDataOutEvent(text);
		try{
			// Failures, including this closed-socket case, go to OnError rather than out of send.
			if ((mClient == null) || (!mClient.isConnected())) {
				this.closeClient();
				throw new Exception("Attempting to write to a closed socket.");
			}
			
			// Characters outside ASCII are encoded as '?'.
			byte[] sendingBytes = text.getBytes(StandardCharsets.US_ASCII);
			 ByteBuffer buffer = ByteBuffer.allocate(sendingBytes.length);
			 buffer.order(ByteOrder.LITTLE_ENDIAN);
			 
		    buffer.put(sendingBytes);
		    ((Buffer) buffer).flip();
			 
			if(mSSLSocket != null) Channels.newChannel(mSSLSocket.getOutputStream()).write(buffer);
			else mClient.write(buffer);
		}catch(Exception e) {
			this.generateOnErrorEvent( new Exception("send" + " error: " + e.getMessage(), e) );
		}
	}

	/**
	 * Thread that receives input data.
	 */
	public class SocketListener implements Runnable {
		private boolean _listening = false;

		@Override
		public void run() {
			try{
				_listening = true;
				while (_listening) {
					int read = 0;

					if(mClient != null){
						try{
							((Buffer) mBuffer).clear();
							// Clearing before each read means the later flip covers only this
							// read: 5 bytes read give position 0 and limit 5.
							read = (mSSLSocket != null) ? Channels.newChannel(mSSLSocket.getInputStream()).read(mBuffer) : mClient.read(mBuffer);
							// -1 means the peer closed the stream. closeClient gets an exception
							// here, so buffered data is delivered and OnDisconnected is raised.
							if(read == -1){
								_listening = false;
								closeClient(new IOException("Connection closed by the remote host."));
								return;
							}
							if(read > 0){
								dataIn(mBuffer, read);
							}

						}catch(IOException e){
							// Any other I/O failure closes the client with that exception, which
							// raises OnDisconnected only if mWasConnected is still true.
							_listening = false;
							closeClient(e);
							e.printStackTrace();
						}
					}else{
						// While mClient is null the loop polls every 100 ms; an interrupt during
						// the sleep ends run() through the outer catch.
						Thread.sleep(100);
					}
				}
			}catch(Exception ex){
				Log.d("SocketListener", ex.getMessage());
			}
		}

		/**
		 * Only clears the flag; a thread blocked in read stays blocked until data arrives or the
		 * socket closes.
		 */
		public void stop() {
			_listening = false;
		}
	}

	// Protected methods
	protected void generateOnConnectedEvent() {
		try{
			if  (OnConnected != null){
				OnConnected.Connected();
			}
		}catch (Exception e) {
			this.generateOnErrorEvent( new Exception("Internal OnConnected error: " + e.getMessage(), e) );
		}
	}

	protected void generateOnDisconnectedEvent(Exception e) {
		try{
			// OnDisconnected fires only with a non-null exception, so disconnect() raises no event.
			if(e != null) if (OnDisconnected != null) OnDisconnected.Disconnected(e);
		}catch (Exception excp) {
			this.generateOnErrorEvent( new Exception("Internal OnDisconnected error: " + excp.getMessage(), excp) );
		}
	}

	protected void generateOnDataInEvent(String text) {
		try{
			if(text!=null) if (OnDataIn != null) OnDataIn.DataIn(text);
		}catch (Exception e) {
			this.generateOnErrorEvent( new Exception("Internal OnDataIn error: " + e.getMessage(), e) );
		}
	}


	protected void generateOnDataOutEvent(String text) {
		try{
			if(text!=null) if (OnDataOut != null) OnDataOut.DataOut(text);
		}catch (Exception e) {
			this.generateOnErrorEvent( new Exception("Internal OnDataOut error: " + e.getMessage(), e) );
		}
	}

	/**
	 * Failures of the OnError handler are only logged, which ends the chain of error events.
	 */
	protected void generateOnErrorEvent(Exception e) {
		try{
			if(e != null) if (OnError != null) OnError.Error(e);
		}catch (Exception err) {
			Log.e(TAG, "Internal OnError error: " + err.getMessage());
		}
	}

	protected void closeClient(){
		this.closeClient(null);
	}
	protected void closeClient(Exception excp){
		// The instance lock makes concurrent closes tear down once: the second caller finds
		// mClient null and does nothing.
		synchronized (this) {
			if((this.mClient != null)){
				try{
					if(mWasConnected){
						//Check if there is still data left in the receive buffer to send to subscribers
						String bufferData="";
						synchronized (mReturnBuffer){
							// Text after the last mEOL is delivered as one final event, e.g. a
							// pending "OK" with no terminator yields "OK".
							if(this.mReturnBuffer!=null && this.mReturnBuffer.length()>0) {
								bufferData=this.mReturnBuffer.toString();
								mReturnBuffer.delete(0, mReturnBuffer.length());
							}
						}
						if(bufferData.length() > 0) this.generateOnDataInEvent(bufferData);

						//send on disconnect event
						generateOnDisconnectedEvent(excp);
					}
					this.mWasConnected = false;
					synchronized (this.mReturnBuffer) {
						if(this.mReturnBuffer != null){
							this.mReturnBuffer.delete(0, this.mReturnBuffer.length());
						}
					}
				}catch( Exception e){
					this.generateOnErrorEvent( new Exception("Internal closeClient error: " + e.getMessage()) );
				}finally{
					try{
						if (getConnected()) {
							if(mClient.socket().getOutputStream() != null) mClient.socket().getOutputStream().close();
							mClient.close();
						}
					}catch(Exception e){}
					// With mClient null, getConnected reports false, send reports an error, and a
					// listener still looping waits in its sleep branch.
					mReturnBuffer = null;
					mClient = null;
				}
			}
		}
	}

	/**
	 * Expects the buffer in write mode, position at the end of the read bytes; length only rejects
	 * empty reads, the flip decides how much is decoded.
	 */
	protected void dataIn(ByteBuffer buffer, int length) {
		if(buffer == null) return;
		if(length <= 0) return;
		try{
			//Modify potentially modified data markers on the buffer to point to correct position.
			((Buffer) buffer).flip();

			if(this.mEOL == null || this.mEOL.isEmpty()){
				//No end of line to split on, just return what you get.
				generateOnDataInEvent(new String(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining(), "ASCII"));
			}else{
				//end of line present, lets split the incoming data then.				
				List<String> rl = null;
				// Appending and splitting hold the same lock that closeClient takes to flush, and
				// the events fire only after it is released.
				synchronized (this.mReturnBuffer) {
					this.mReturnBuffer.append(new String(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining(), "ASCII"));
					int endLineIndex;
					do{
						// With mEOL "\r\n", pending "A" plus chunk "B\r\nC\r\nD" yields "AB" and
						// "C" and leaves "D" for the next read.
						endLineIndex = mReturnBuffer.toString().indexOf(this.mEOL);
						if(endLineIndex > -1){
							if(rl == null) rl = new ArrayList<String>();
							//send out everything thru the end of line
							rl.add(mReturnBuffer.substring(0, endLineIndex));
							//remove from the buffer
							mReturnBuffer = mReturnBuffer.delete(0, endLineIndex+this.mEOL.length());
						}
					}while(endLineIndex > -1 && mReturnBuffer.length() > 0);
				}
				if(rl != null){
					for(String data : rl){
						generateOnDataInEvent(data);
					}
					rl.clear();
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
