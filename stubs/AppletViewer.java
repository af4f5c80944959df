// Stand-in for the applet host. Browsers no longer run applets and the JDK's appletviewer is gone,
// so this plain host creates the applet, hands it a stub and context, and shows it in a Frame.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

//----------------------------------------------------------------
//   AppletViewer Class, which hosts one applet in a window
//----------------------------------------------------------------
public class AppletViewer implements AppletStub, AppletContext
{
    private Applet applet;			//the hosted applet
    private URL code_base;			//folder the applet's class came from

//----------------------------------------------------------------
//   Public constructor
//----------------------------------------------------------------
    public AppletViewer(Applet a)
    {
        applet = a;
        code_base = a.getClass().getProtectionDomain().getCodeSource().getLocation();
    }

//----------------------------------------------------------------
//   Start an applet: AppletViewer <class> <width> <height>
//----------------------------------------------------------------
    public static void main(String[] args) throws Exception
    {
        Applet a = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        a.setStub(new AppletViewer(a));
        a.setPreferredSize(new Dimension(Integer.parseInt(args[1]), Integer.parseInt(args[2])));

        Frame frame = new Frame(args[0]);
        frame.add(a);
        frame.setResizable(false);
        frame.pack();
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                a.stop();
                a.destroy();
                System.exit(0);
            }
        });
        a.init();
        a.start();
        frame.setVisible(true);
        a.requestFocus();
    }

//----------------------------------------------------------------
//   AppletStub
//----------------------------------------------------------------
    public boolean isActive()
    {return true;}

    /**
     * Gives the code base, where a browser gives the URL of the page holding the applet.
     */
    public URL getDocumentBase()
    {return code_base;}

    public URL getCodeBase()
    {return code_base;}

    /**
     * Always null, where a real host returns the value of the named PARAM tag.
     */
    public String getParameter(String name)
    {return null;}

    public AppletContext getAppletContext()
    {return this;}

    public void appletResize(int width, int height)
    {applet.setSize(width, height);}

//----------------------------------------------------------------
//   AppletContext
//----------------------------------------------------------------
    public AudioClip getAudioClip(URL url)
    {return Applet.newAudioClip(url);}

    public Image getImage(URL url)
    {return Toolkit.getDefaultToolkit().getImage(url);}

    /**
     * Always null, where a browser finds other applets on the page by name.
     */
    public Applet getApplet(String name)
    {return null;}

    public Enumeration<Applet> getApplets()
    {return Collections.enumeration(Collections.singletonList(applet));}

    /**
     * Does nothing, where a browser would open the URL.
     */
    public void showDocument(URL url)
    {}

    public void showDocument(URL url, String target)
    {}

    public void showStatus(String status)
    {}

    public void setStream(String key, InputStream stream)
    {}

    public InputStream getStream(String key)
    {return null;}

    public Iterator<String> getStreamKeys()
    {return Collections.emptyIterator();}
}
