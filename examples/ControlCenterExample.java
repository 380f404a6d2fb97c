import com.ibm.db2.tools.cc.navigator.CCExtension;
import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2.tools.cc.navigator.CCObject;
import com.ibm.db2.tools.cc.navigator.CCToolbarAction;
import com.ibm.db2.tools.cc.navigator.Positionable;
import com.ibm.db2.tools.cc.navigator.Separator;
import com.ibm.db2.tools.cc.navigator.SubMenuParent;
import com.ibm.db2pm.ccplugin.Installer;

import java.io.File;
import java.util.zip.ZipFile;

/** Installs the Control Center plug-in into a tools folder and lists what it adds: java examples/ControlCenterExample.java FOLDER */
public class ControlCenterExample {
    public static void main(String[] args) throws Exception {
        File tools = new File(args.length > 0 ? args[0] : "example-sqllib-tools").getAbsoluteFile();
        tools.mkdirs();
        // the plug-in's own installer, as its command line runs it: TOOLSDIR 8
        Installer.main(new String[] { tools.getPath(), "8" });
        try (ZipFile zip = new ZipFile(new File(tools, "db2plug.zip"))) {
            zip.stream().forEach(e -> System.out.println("db2plug.zip: " + e.getName() + " " + e.getSize() + " bytes"));
        }
        // the Control Center's part: load the plug-in by its class name and ask it for objects, menus and tool bar
        CCExtension plugin = (CCExtension) Class.forName("com.ibm.db2pm.ccplugin.Plugin").getDeclaredConstructor().newInstance();
        for (CCObject object : plugin.getObjects()) {
            System.out.println("object type " + object.getType() + " (" + object.getClass().getSimpleName() + ")");
            print(object.getMenuActions(), "  ");
        }
        for (CCToolbarAction action : plugin.getToolbarActions())
            System.out.println("toolbar: \"" + action.getHoverHelpText() + "\" icon " + action.getIcon().getIconWidth() + "x" + action.getIcon().getIconHeight());
    }

    static void print(CCMenuAction[] actions, String indent) {
        for (CCMenuAction action : actions) {
            String position = action instanceof Positionable ? " @" + ((Positionable) action).getPosition() : "";
            System.out.println(indent + (action instanceof Separator ? "----" : "menu: " + action.getMenuText()) + position);
            if (action instanceof SubMenuParent) print(((SubMenuParent) action).getSubMenuActions(), indent + "  ");
        }
    }
}
