/*
 * A one-shot thread that opens a single TCP socket to the static host and port, reads bytes until
 * the stream ends or fails, and hands each burst to Receive. run reports state 1, waits five
 * seconds, connects with a five-second read timeout, reports state 2, starts a watcher thread and
 * then reads. sendData writes from a new thread on each call and shares socket and os with run,
 * whose finally block closes both. Calling close from another thread ends the read through its
 * IOException path.
 */
package quavatra.qh.com.quavatra.connect.wifi.tcp;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

public class TCPClient extends Thread{
    // The light's own access point; runs and tests point these at the light stand-in.
    public static String host = "192.168.66.1";
    public static int port = 8000;
    public Socket socket;
    public Receive receive;
    OutputStream os =null;
    /**
     * When false, sendData drops its data silently.
     */
    public  boolean iscansend = true;
    /**
     * connection_state codes are 1 before connecting, 2 once connected and 0 when the watcher
     * finds the socket closed.
     */
    public interface Receive{
        void receive(byte[] bytes);
        void error(String err);
        void connection_state(boolean conn,int err);
    }
    /**
     * A Thread can only be started once, so reconnecting needs a new TCPClient.
     */
    @Override
    public void run() {
        try {
            Log.e("--","run1");
            if(receive!=null){
                receive.connection_state(false,1);
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            socket = new Socket(host,port);
            // After five seconds with no incoming data, read throws SocketTimeoutException, an
            // IOException, which ends the loop, reports an error and closes the socket in finally.
            socket.setSoTimeout(5000);
            Log.e("--","run2");
            if(socket.isConnected()){
                if(receive!=null){
                    receive.connection_state(socket.isConnected(),2);
                }

            }
            // Watcher thread that polls the socket once a second and reports when it is closed or not connected.
            new Thread(new Runnable() {
                @Override
                public void run() {
                        if(socket==null){
                            if(receive!=null){
                                receive.error("socket==null");
                            }
                        }
                    try {
                        // Socket.isConnected stays true after close, so the loop ends through
                        // isClosed once close or the reader's finally closes the socket.
                        while(socket.isConnected() && !socket.isClosed()){
                            Thread.sleep(1000);
                        }
                        if(receive!=null) {
                            receive.connection_state(false, 0);
                            receive.error("socket is disConnected");
                        }
                    }catch (Exception e){
                        Log.e("e",""+e.getMessage());
                        if(receive!=null){
                            receive.error(""+e.getMessage());
                        }
                    }
                }
            }).start();
            try {
                socket.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(socket.getInputStream());
                final DataInputStream input = new DataInputStream(bis);
                // Reads one byte at a time and treats the moment available() reaches zero as the
                // end of a burst. One message split across segments can therefore arrive as
                // several receive calls, and two messages that arrive together as a single call.
                byte[] data = new byte[1];
                ArrayList<Byte> bam = new ArrayList<>();
                while ((input.read(data)) != -1) {
                        bam.add(data[0]);
                        if (input.available() == 0) {
                            //判断流中是否有数据
                            if (bam.size() > 0) {
                                //bam集合里面添加了元素
                                String tempresult="";
                                byte[] b = new byte[bam.size()];
                                for (int w=0;w<bam.size();w++){
                                    b[w]=bam.get(w);
                                    tempresult+=" "+String.format("%02x", b[w]&0xff);
                                }
                                Log.e("sd","data = "+tempresult);
                                //接收到的数据 data
                                if(receive!=null) {
                                    receive.receive(b);
                                }
                                // Cleared so the next burst starts empty.
                                bam.clear();

                            }
                        }

                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }catch (IOException e){
                Log.e("read","e"+e.getMessage());
                if(receive!=null) {
                    receive.error(e.getMessage());
                }
                e.printStackTrace();
            }finally {
                Log.e("--","finally");
                if(os !=null)
                    os.close();
                if(socket !=null)
                    socket.close();
            }
        } catch (IOException e) {
            Log.e("--","-"+e.getMessage());
            if(receive!=null) {
                receive.error(e.getMessage());
            }
            e.printStackTrace();
        }
    }
/**
 * Returns true once the socket has connected, even after it is closed, because isConnected does
 * not reset on close.
 */
public boolean isconn(){
        if(socket!=null){
            return socket.isConnected();
        }
        return false;
}
    /**
     * Closing from another thread makes the blocked read in run throw, which ends that thread.
     */
    public void close() {
        if(socket!=null){
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
                if(receive!=null) {
                    receive.error(e.getMessage());
                }
            }
        }
    }
    /**
     * Each call runs on its own thread, so the order of two quick calls is not fixed. Nothing is
     * sent and no error is reported when the socket is null or unconnected, or when iscansend is
     * false.
     */
    public void sendData(final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tempresult = "";
                    if(data!=null && data.length>0) {
                        for (int i = 0; i < data.length; i++) {
                            tempresult += " " + String.format("%02x", data[i] & 0xff);
                        }
                    }
                    Log.e("socket","sendData "+tempresult);
                    if (socket != null && socket.isConnected()) {
                        // Stores the stream in the shared os field, which run's finally block
                        // closes.
                        os = socket.getOutputStream();
                            if (os != null) {
                                if(iscansend) {
                                    os.write(data);
                                    os.flush();
                                }
                            } else {
                                Log.e("socket", "sendData os=null");
                            }

                    }
                } catch (IOException e) {
                    Log.e("socket", "error =" + e.getMessage());
                    if (receive != null) {
                        receive.error(e.getMessage());
                    }
                }catch (Exception e){
                    Log.e("socket", "error =" + e.getMessage());
                    if (receive != null) {
                        receive.error(e.getMessage());
                    }
                }
            }
        }).start();

    }
}
