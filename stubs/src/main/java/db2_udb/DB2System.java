// Stand-in for the DB2 Control Center's system object (db2_udb.DB2System), a plain stand-in: the
// connection settings of a system in the host's tree.
package db2_udb;

public class DB2System {
  private final String protocolParms;
  private final String userid;
  private final String password;

  public DB2System(String protocolParms, String userid, String password) {
    this.protocolParms = protocolParms;
    this.userid = userid;
    this.password = password;
  }

  public String getProtocolParms() {
    return protocolParms;
  }

  public String getUserid() {
    return userid;
  }

  public String getPassword() {
    return password;
  }
}
