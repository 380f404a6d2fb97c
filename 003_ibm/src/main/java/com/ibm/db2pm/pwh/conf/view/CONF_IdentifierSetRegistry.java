package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierList;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierSet;
import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Specifies the directed graph of GUI identifier sets (GUI_IdentifierSet).
 * Node      = Identifier Set
 * Edge      = use of an Identifier Set
 * Registers GUIEntities together with the identifier set names they use.
 */
public class CONF_IdentifierSetRegistry {


  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
"5724-F89\n" +
"5724-F90\n" +
"5655-J49\n" +
"5655-J50\n" +
"5697-H82\n" +
"\n" +
"(C) Copyright IBM Corp. 1985, 2009.\n";


  /**
   * Maps an identifier set key such as "L(name)" or "G(name)" to the Vector of GUIEntities using
   * it. A key keeps its empty Vector after its last user is removed.
   */
  private Hashtable tableRegistry = null;

  private HashSet setGraphNode = null;

  /**
   * Gives each node its index in adjacencyMatrix. Both must come from the same
   * computeTransitiveClosure call, because indexes shift whenever the node set changes.
   */
  private Vector vectorGraphNode = null;

  /**
   * Entry [i][j] is true when node i reaches node j through zero or more uses. The field is null
   * until computeTransitiveClosure first runs.
   */
  private boolean[][] adjacencyMatrix = null;



  /**
   * Default constructor.
   */
  public CONF_IdentifierSetRegistry() {
    tableRegistry = new Hashtable(16);
    setGraphNode = new HashSet(16);
  }



  /**
   * (1) Determine the set of nodes: all used identifier sets and all identifier sets using them
   * (2) Build the adjacency matrix with an edge from each using identifier set to each used one
   * (3) Compute the transitive closure of the adjacency matrix
   */
  public void computeTransitiveClosure() {

    String usedIdentifierSet = null;
    Object registeredUser = null;
    Iterator iterUser = null;

    // Nodes come only from tableRegistry, so a set that is neither used nor using another set is
    // not in the graph.
    setGraphNode.clear();
    Enumeration enumUsed = tableRegistry.keys();
    while (enumUsed.hasMoreElements()) {
      usedIdentifierSet = (String) enumUsed.nextElement();
      setGraphNode.add(usedIdentifierSet);

      Vector vectorRegisteredUser = (Vector) tableRegistry.get(usedIdentifierSet);
      if (vectorRegisteredUser != null) {
        iterUser = vectorRegisteredUser.iterator();
        while (iterUser.hasNext()) {
          registeredUser = iterUser.next();
          // Subcommands are registered users but never become nodes.
          if (registeredUser instanceof GUI_IdentifierSet) {
            String identifierSetUser = getIdentifierSetKey((GUI_IdentifierSet) registeredUser);
            setGraphNode.add(identifierSetUser);
          }
        }
      }
    }

    int n = setGraphNode.size();
    adjacencyMatrix = new boolean[n][n];

    // set all edges to false, except:
    // An edge(i, i) exists for all i = 0, ..., n-1
    // Path(i, i) exists for all i = 0, ..., n-1
    for (int start = 0; start < n; start ++) {
      for (int end = 0; end < n; end ++) {
        // The true diagonal lets every node reach itself, so setupCycle reports true when a set
        // would use itself.
        if (start == end)
          adjacencyMatrix[start][end] = true;
        else
          adjacencyMatrix[start][end] = false;
      }
    }

    // Provide index for nodes
    vectorGraphNode = new Vector(setGraphNode);

    // Handle edges
    Enumeration enumEndNode = tableRegistry.keys();

    while (enumEndNode.hasMoreElements()) {
      String endNodeName = (String) enumEndNode.nextElement();
      int endNode = vectorGraphNode.indexOf(endNodeName);

      Vector vectorStartNode = (Vector) tableRegistry.get(endNodeName);

      if (vectorStartNode != null) {
        iterUser = vectorStartNode.iterator();
        while (iterUser.hasNext()) {
          registeredUser = iterUser.next();
          if (registeredUser instanceof GUI_IdentifierSet) {
            String startNodeName = getIdentifierSetKey((GUI_IdentifierSet) registeredUser);
            int startNode = vectorGraphNode.indexOf(startNodeName);
            // Edges run from user to used: a set whose values contain "L(A)" gets an edge to L(A).
            adjacencyMatrix[startNode][endNode] = true;
          }
        }
      }
    }


    // Warshall's algorithm: computing transitive closure (path)
    for (int k = 0; k < n; k++) {
      for (int i = 0; i < n; i++) {
        if (adjacencyMatrix[i][k]) {
          for (int j = 0; j < n; j++) {
            if (adjacencyMatrix[k][j]) {
              adjacencyMatrix[i][j] = true;
            }
          }
        }
      }
    }
  }



  /**
   * Returns a key for an identifier set.
   * @param guiEntity a GUIEntity
   * @return the key for the {@code guiEntity}
   */
  private String getIdentifierSetKey(GUIEntity guiEntity) {

    // The key must match how values are written in BC_SETVALUE and INCLUDE or EXCLUDE strings: a
    // list named X gives "L(X)", a group gives "G(X)". Any other entity gives null.
    if (guiEntity instanceof GUI_IdentifierList) {
      return "L(" + ((GUI_IdentifierList) guiEntity).getString("BC_SETNAME") + ")";
    } else if (guiEntity instanceof GUI_IdentifierGroup) {
      return "G(" + ((GUI_IdentifierGroup) guiEntity).getString("BC_SETNAME") + ")";
    } else {
      return null;
    }
  }



  /**
   * Indicates whether the {@code identifierSet} is in use by one or more registered entities.
   * @param identifierSet the identifier set to check
   * @return {@code true} if {@code identifierSet} is in use, otherwise {@code false}
   */
  public boolean isInUse(String identifierSet) {

    Vector vectorRegisteredUser = (Vector) tableRegistry.get(identifierSet);
    // Checks the size because undoRegister leaves an empty Vector under the key.
    if (vectorRegisteredUser!= null && vectorRegisteredUser.size() > 0)
      return true;
    else
      return false;
  }



  /**
   * Parser for INCLUDE and EXCLUDE string of GUI subcommands.
   * @param guiSubcommand a GUI subcommand
   * @param input the INCLUDE or EXCLUDE string
   * @param register {@code true} = register the {@code guiSubcommand}, {@code false} = unregister the {@code guiSubcommand}
   */
  private void parseIncludeExcludeString(GUIEntity guiSubcommand, String input, boolean register) {

    String valueList = null;
    int inputLength = 0;
    int start = 0;
    int open = 0;

    if (input == null)
      return;

    inputLength = input.length();

    // Only text inside outermost parentheses is split into values, and nested parentheses stay in
    // the value. "PRIMAUTH(L(A) U1) PLAN(G(B))" yields "L(A)", "U1" and "G(B)". register then
    // keeps only "L(A)" and "G(B)".
    for (int i = 0; i < inputLength; i++) {
      switch (input.charAt(i)) {
        case '(':
          if (open == 0) {
            start = i + 1;
          }
          open++;
          break;

        case ')':
          if (open == 1) {
            valueList = input.substring(start, i);

            // parse value list
            StringTokenizer tokenizerList = new StringTokenizer(valueList, " ");

            while (tokenizerList.hasMoreTokens()) {
              String value = tokenizerList.nextToken();

              if (register) {
                register(guiSubcommand, value);
              } else {
                undoRegister(guiSubcommand, value);
              }
            }

            start = i + 1;
          }
          open--;
          break;
      }
    }
  }



  /**
   * Registers guiEntity.
   * @param guiEntity a GUIEntity
   */
  public void register(GUIEntity guiEntity) {

    if (guiEntity instanceof GUI_IdentifierSet) {
      registerIdentifierSet((GUI_IdentifierSet) guiEntity);
    } else {
      registerSubcommand(guiEntity);
    }
  }



  /**
   * Registers the guiEntity with the given identifierSet.
   * @param guiEntity a GUIEntity
   * @param identifierSet the identifier set
   */
  public void register(GUIEntity guiEntity, String identifierSet) {

    // Other values are plain identifiers and are not tracked. A null identifierSet throws
    // NullPointerException.
    if (identifierSet.startsWith("L(") || identifierSet.startsWith("G(")) {
      Vector vectorRegisteredUser = (Vector) tableRegistry.get(identifierSet);
      if (vectorRegisteredUser == null) {
        vectorRegisteredUser = new Vector(5, 5);
        tableRegistry.put(identifierSet, vectorRegisteredUser);
      }

      // Registering the same entity twice adds it twice, and each undoRegister removes one
      // occurrence. Register and undo calls must therefore stay paired.
      vectorRegisteredUser.add(guiEntity);
    }
  }



  /**
   * Registers the guiIdentifierSet with each value of its value list.
   * @param guiIdentifierSet a GUI identifier set
   */
  private void registerIdentifierSet(GUI_IdentifierSet guiIdentifierSet) {

    Vector vectorValue = guiIdentifierSet.getVector("BC_SETVALUE");
    if (vectorValue != null) {

      Iterator iterValue = vectorValue.iterator();
      while (iterValue.hasNext()) {
        String value = (String) iterValue.next();
        register(guiIdentifierSet, value);
      }

      return;
    }
  }



  /**
   * Registers guiSubcommand with the identifier sets of its INCLUDE and EXCLUDE strings.
   * @param guiSubcommand a GUI subcommand
   */
  private void registerSubcommand(GUIEntity guiSubcommand) {

    String include = guiSubcommand.getString("BC_INCLUDE");
    String exclude = guiSubcommand.getString("BC_EXCLUDE");

    if (include != null) {
      parseIncludeExcludeString(guiSubcommand, include, true);
    }

    // EXCLUDE values register the subcommand like INCLUDE values, so a set named in both is
    // registered twice.
    if (exclude != null) {
      parseIncludeExcludeString(guiSubcommand, exclude, true);
    }
  }



  /**
   * Resets directed graph of identifier sets.
   */
  public void reset() {
    // Only registrations are cleared. setupCycle keeps using the previous graph until
    // computeTransitiveClosure runs again.
    tableRegistry.clear();
  }



  /**
   * Evaluates whether letting the start node use the identifier set of {@code guiEntity}
   * would result in a cycle (internal node reference loop).
   * @param identifierSet - identifier set of a start node
   * @param guiEntity - the GUI identifier set to be used as end node
   * @return False, if no cycle can be established, else True
   */
  public boolean setupCycle(String identifierSet, GUIEntity guiEntity) {

    if (guiEntity instanceof GUI_IdentifierSet) {
      String usedIdentifierSet = getIdentifierSetKey(guiEntity);
      // An entity that is not an identifier set cannot close a cycle.
      return setupCycle(identifierSet, usedIdentifierSet);
    }

    return false;
  }



  /**
   *
   * @param identifierSet - identifier set of a start node
   * @param usedIdentifierSet - end node
   * @return false, if no cycle can be established, else True
   */
  private boolean setupCycle(String identifierSet, String usedIdentifierSet) {

    // computeTransitiveClosure must have run after the last registration change. Before its first
    // call vectorGraphNode is null.
    int startNode = vectorGraphNode.indexOf(identifierSet);
    int endNode = vectorGraphNode.indexOf(usedIdentifierSet);

    // A set outside the graph has no edges, so a new edge to or from it cannot close a cycle.
    if (startNode == -1 || endNode == -1) {
      return false;
    }

    // Check for connection using the transitive closure
    boolean connectionExists = adjacencyMatrix[startNode][endNode]  // path (start node, end node)
                               || adjacencyMatrix[endNode][startNode];  // path (end node, start node)

    // Common node: path(start node, i) and path(end node, i)
    int n = vectorGraphNode.size();
    // A node reachable from both also counts as a connection, for example when A and B both use C.
    for (int i = 0; i < n; i++) {
      if (adjacencyMatrix[startNode][i] && adjacencyMatrix[endNode][i]) {
        connectionExists = true;
      }
    }

    return connectionExists;
  }



  /**
   * Undoes registration for guiEntity
   * @param guiEntity a GUIEntity
   */
  public void undoRegister(GUIEntity guiEntity) {

    if (guiEntity instanceof GUI_IdentifierSet) {
      undoRegisterIdentifierSet((GUI_IdentifierSet) guiEntity);
    } else {
      undoRegisterSubcommand(guiEntity);
    }
  }



  /**
   * Removes guiEntity from the registered entities of the given identifierSet.
   * @param guiEntity a GUIEntity
   * @param identifierSet identifier set
   */
  public void undoRegister(GUIEntity guiEntity, String identifierSet) {
    if (identifierSet.startsWith("L(") || identifierSet.startsWith("G(")) {
      Vector vectorRegisteredUser = (Vector) tableRegistry.get(identifierSet);
      // Vector.remove drops only the first equal occurrence and does nothing when the entity is
      // absent.
      if (vectorRegisteredUser != null)
        vectorRegisteredUser.remove(guiEntity);
    }
  }



  /**
   * Undoes registration of guiIdentifierSet
   * @param guiIdentifierSet a GUI identifier set
   */
  private void undoRegisterIdentifierSet(GUI_IdentifierSet guiIdentifierSet) {

    // Must see the same BC_SETVALUE as at registration, or registrations for the earlier values
    // remain.
    Vector vectorValue = guiIdentifierSet.getVector("BC_SETVALUE");
    if (vectorValue != null) {

      Iterator iterValue = vectorValue.iterator();
      while (iterValue.hasNext()) {
        String value = (String) iterValue.next();
        undoRegister(guiIdentifierSet, value);
      }

      return;
    }
  }



  /**
   * Undoes registration of guiSubcommand.
   * @param guiSubcommand a GUI subcommand
   */
  private void undoRegisterSubcommand(GUIEntity guiSubcommand) {

    String include = guiSubcommand.getString("BC_INCLUDE");
    String exclude = guiSubcommand.getString("BC_EXCLUDE");

    if (include != null) {
      parseIncludeExcludeString(guiSubcommand, include, false);
    }

    if (exclude != null) {
      parseIncludeExcludeString(guiSubcommand, exclude, false);
    }
  }

}
