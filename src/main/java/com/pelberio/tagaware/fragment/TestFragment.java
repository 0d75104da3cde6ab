/*
 * Runs a test console for a reader: the user enters an address and port, connects, and sends raw
 * or menu-chosen commands, and every reply, event, tag and connection change is appended as a
 * coloured row to a list. _client is the shared state. connectReader creates it, and the
 * connection-state handler nulls it when the link drops. The send paths read it once on worker
 * threads. Every message goes through addMessage, which posts the append to the list view.
 * onViewCreated must run first, because connectReader and addMessage use the views and the adapter
 * it sets up.
 */
package com.pelberio.tagaware.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelberio.shared.vrreaderapi.VRReader;
import com.pelberio.shared.vrreaderapi.entity.Connection;
import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.shared.vrreaderapi.entity.ReaderResponse;
import com.pelberio.shared.vrreaderapi.entity.TagInfo;
import com.pelberio.shared.vrreaderapi.enums.LogLevel;
import com.pelberio.shared.vrreaderapi.enums.ReaderCommand;
import com.pelberio.tagaware.MainActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.ui.activity.ShowExceptionActivity;

import java.util.ArrayList;

public class TestFragment extends Fragment {

    // region - Global Constants -
    private final String TAG = this.getClass().getSimpleName();
    // endregion

    // region - Global Variables -
    MessageAdapter _messageAdapter;
    /**
     * Backing store shared with _messageAdapter. Rows are added only through the adapter, and the
     * Clear button removes them all.
     */
    ArrayList<MessageModel> _messageList = new ArrayList<MessageModel>();
    /**
     * Set to true on the first onItemSelected callback of the command spinner.
     */
    boolean spinnerCommandInitialized;
    /**
     * Set to true on the first onItemSelected callback of the log-level spinner.
     */
    boolean spinnerLogLevelInitialized;

    // endregion

    private MainActivity myActivity;

    // region - UI Controls -
    ListView listViewContent;

    Button btnClear;
    Button btnConnect;
    EditText txtIp;
    EditText txtPort;
    TextView txtMessage;
    EditText txtCommand;
    EditText txtCommandParameter;
    Spinner spinnerCommand;
    Button btnSendRaw;
    Button btnSend;

    Spinner spinnerLogLevel;
    // endregion

    // region - Client Configuration -

    VRReader _client;
    // endregion

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Kept for the row-click details screen. The cast throws ClassCastException if the host
        // activity is not a MainActivity.
        myActivity = (MainActivity) getActivity();

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // getView() returns the view that onCreateView returned, which is the same view passed in
        // here, so every lookup runs against the inflated fragment_test layout.
        btnClear = (Button)getView().findViewById(R.id.btnClear);
        btnConnect = (Button)getView().findViewById(R.id.btnConnect);
        btnSendRaw = (Button)getView().findViewById(R.id.btnSendRaw);
        btnSend = (Button)getView().findViewById(R.id.btnSend);
        txtIp = (EditText)getView().findViewById(R.id.txtIp);
        txtPort = (EditText)getView().findViewById(R.id.txtPort);
        txtMessage = (TextView)getView().findViewById(R.id.txtMessage);
        txtCommand = (EditText)getView().findViewById(R.id.txtCommand);
        txtCommandParameter = (EditText)getView().findViewById(R.id.txtCommandParameter);
        listViewContent = (ListView)getView().findViewById(R.id.listViewContent);
        spinnerCommand = (Spinner)getView().findViewById(R.id.spinnerCommand);
        spinnerLogLevel = (Spinner)getView().findViewById(R.id.spinnerLogLevel);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _messageAdapter.clear();
            }
        });

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as the connection state. "CONNECT" in any case starts a
                // connection, and any other label disconnects. The label becomes "DISCONNECT" only
                // when the state handler sees CONNECTED, and it is reset when the link drops.
                if (btnConnect.getText().toString().equalsIgnoreCase("CONNECT"))
                {
                    connectReader();
                }
                else
                {
                    _client.disconnect();
                }
            }
        });

        btnSendRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendCommand returns the reply as a string, so the call runs on a new thread
                // rather than the UI thread, and the result comes back through addMessage.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // One read: a disconnect may null _client on a reader thread.
                            VRReader client = _client;
                            if (client == null) {
                                addMessage("Connect to the reader first", Color.MAGENTA);
                            } else {
                                // The command text is read on the worker thread and sent exactly
                                // as typed.
                                String response = client.sendCommand(txtCommand.getText().toString());
                                // An empty reply is shown as "No response" in magenta. A null
                                // reply would throw here, and the catch below only prints the
                                // stack trace.
                                if (response.length() == 0) {
                                    addMessage("No response", Color.MAGENTA);
                                } else {
                                    addMessage(response, Color.BLACK);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is built on the UI thread from the spinner's displayed text. valueOf
                // needs toString to return the constant name. String.format ignores extra
                // arguments, so a syntax without a placeholder simply drops the parameter. The
                // parameter is the field's text, so a number placeholder (SET POWERBASE %d) takes
                // it as text.
                final String commandSyntax = String.format(ReaderCommand.valueOf(spinnerCommand.getSelectedItem().toString()).getCommandSyntax().replace("%d", "%s"), txtCommandParameter.getText());
                // Same pattern as the raw send, except that the command string was built on the UI
                // thread, so the worker touches no views.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            VRReader client = _client;
                            if (client == null) {
                                addMessage("Connect to the reader first", Color.MAGENTA);
                            } else {
                                String response = client.sendCommand(commandSyntax);
                                if (response.length() == 0) {
                                    addMessage("No response", Color.MAGENTA);
                                } else {
                                    addMessage(response, Color.BLACK);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        });


        txtMessage.setMovementMethod(new ScrollingMovementMethod());

        // The adapter shares _messageList; addMessage appends through the adapter, which tells the
        // list view.
        _messageAdapter = new MessageAdapter(getContext(), R.layout.layout_table_row, _messageList);
        listViewContent.setAdapter(_messageAdapter);
        listViewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
                String message = _messageAdapter.getItem(position).getMessage();
                ShowExceptionActivity.showInfo(myActivity, message);
            }
        });

        // The spinner items are the ReaderCommand constants themselves. ArrayAdapter displays each
        // one's toString, and the Send handler turns that text back into a constant with valueOf.
        spinnerCommand.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, ReaderCommand.values()));
        spinnerCommand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!spinnerCommandInitialized) {
                    spinnerCommandInitialized = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Like the command spinner, this holds LogLevel constants whose displayed text is parsed
        // back with LogLevel.valueOf.
        spinnerLogLevel.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, LogLevel.values()));
        spinnerLogLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!spinnerLogLevelInitialized) {
                    spinnerLogLevelInitialized = true;
                }

                // A new level applies at once to a live client. With no client, the selection is
                // read again when connectReader builds one.
                LogLevel logLevel = LogLevel.valueOf(spinnerLogLevel.getItemAtPosition(pos).toString());
                if (_client != null) {
                    _client.setLogLevel(logLevel);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // default log level selection
        spinnerLogLevel.setSelection(3);
    }

    /**
     * Runs on the UI thread from the Connect button. It builds the client, attaches four handlers,
     * and then starts init on a worker thread. Any failure before that point, such as a bad port,
     * ends in the catch below as a red row, with no client created.
     */
    private void connectReader() {

        addMessage("Connecting ...", Color.BLACK);

        try {
            final String ip = txtIp.getText().toString();
            // An empty or non-numeric port makes parseInt throw NumberFormatException, so _client
            // stays null.
            final int port = Integer.parseInt(txtPort.getText().toString());

            // Start the reader
            if (_client == null) {
                _client = new VRReader(ip, port, "", "");
                LogLevel logLevel = LogLevel.valueOf(spinnerLogLevel.getSelectedItem().toString());
                _client.setLogLevel(logLevel);

                // On CONNECTED, only the label changes. On any other state, the handler shows a
                // message, resets the label, detaches all four handlers and nulls _client, so the
                // next CONNECT builds a fresh client. post puts each label change on the UI
                // thread, whatever thread calls the handler.
                _client.ConnectionStateChanged = new VRReader.OnConnectionStateChangedHandler() {
                    @Override
                    public void ConnectionState(Connection connection) {
                        if (connection.getConnectionState() == Connection.States.CONNECTED) {
                            addMessage("Connected", Color.BLACK);
                            btnConnect.post(() -> btnConnect.setText("DISCONNECT"));
                        } else {
                            // A non-empty message from the connection is shown in place of the
                            // generic "Disconnected".
                            if (connection.getConnectionMessage() != null && connection.getConnectionMessage().length() != 0) {
                                addMessage(connection.getConnectionMessage(), Color.RED);
                            } else {
                                addMessage("Disconnected", Color.RED);
                            }
                            btnConnect.post(() -> btnConnect.setText("CONNECT"));
                            // The handler fields are cleared before the reference is dropped, so
                            // the old client no longer holds this fragment's handlers.
                            _client.ConnectionStateChanged = null;
                            _client.ResponseReceived = null;
                            _client.ReaderEventReceived = null;
                            _client.TagReceived = null;
                            _client = null;
                        }
                    }
                };
                // Colours tell the sources apart: responses are red, reader events cyan, and tags
                // blue, with tags showing their raw reading.
                _client.ResponseReceived = new VRReader.OnResponseReceivedHandler() {
                    @Override
                    public void ResponseReceived(ReaderResponse response) {
                        addMessage(response.getMessage(), Color.RED);
                    }
                };
                _client.ReaderEventReceived = new VRReader.OnReaderEventReceivedHandler() {
                    @Override
                    public void EventReceived(ReaderEvent readerEvent) {
                        addMessage(readerEvent.getMessage(), Color.CYAN);
                    }
                };
                _client.TagReceived = new VRReader.OnTagReceivedHandler() {
                    @Override
                    public void TagReceived(TagInfo tagInfo) {
                        addMessage(tagInfo.getRawReading(), Color.BLUE);
                    }
                };

                // init starts only after all four handlers are assigned, so any callback it causes
                // finds them in place.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            _client.init(getContext());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();
            } else {
                // A second CONNECT while a client still exists, for example while it is connecting
                // and the label still reads CONNECT, only reports this message.
                addMessage("Client is already existed", Color.MAGENTA);
            }

        } catch (Exception ex) {
            // The failure goes to both logcat and the list. For a port of "abc", ex.toString()
            // names the NumberFormatException and the bad input.
            Log.e(TAG, ex.getMessage());
            addMessage(ex.toString(), Color.RED);
        }
       }

    @Override
    public void onDestroyView() {
        // The connection goes with the screen: its handlers hold this fragment's views.
        if (_client != null) {
            _client.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * Appends one coloured row and scrolls to the end. It is called from the UI thread, from
     * worker threads and from reader callbacks. post moves the append and the scroll to the list
     * view's thread, so the count it reads includes the new row.
     */
    private void addMessage(final String message, final int color) {
        try {
            listViewContent.post(new Runnable() {
                @Override
                public void run() {
                    _messageAdapter.add(new MessageModel(message, color));
                    listViewContent.setSelection(_messageAdapter.getCount() - 1);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pairs a row's text with an ARGB colour int. The one-argument constructor defaults the colour
     * to black.
     */
    public static class MessageModel {
        public MessageModel(String message) {
            this(message, Color.BLACK);
        }
        public MessageModel(String message, int color) {
            _message = message;
            _color = color;
        }
        public String getMessage(){
            return _message;
        }
        public int getColor(){
            return _color;
        }
        private String _message;
        private int _color;
    }
    /**
     * ArrayAdapter over the shared message list. Its inherited add, clear and getItem change and
     * read that list, and getView draws each model into the textview1 of layout_table_row.
     */
    public static class MessageAdapter extends ArrayAdapter<MessageModel> {
        private int _resourceLayout;
        Context _context;
        private ArrayList<MessageModel> _data;

        public MessageAdapter(Context context, int resource, ArrayList<MessageModel> data) {
            super(context, resource, data);
            this._context = context;
            this._resourceLayout = resource;
            this._data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. Both the text and the colour are set on every call,
            // so a reused row never keeps an earlier row's colour.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi;
                vi = LayoutInflater.from(_context);
                v = vi.inflate(_resourceLayout, null);
            }
            MessageModel p = getItem(position);
            // A null item leaves the row as it was inflated or recycled.
            if (p != null) {
                TextView tt1 = (TextView) v.findViewById(R.id.textview1);
                if (tt1 != null) {
                    tt1.setText(p.getMessage());
                    tt1.setTextColor(p.getColor());
                }
            }
            return v;
        }
    }

}
