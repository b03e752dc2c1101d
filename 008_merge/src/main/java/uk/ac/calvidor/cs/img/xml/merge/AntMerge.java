package uk.ac.calvidor.cs.img.xml.merge;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AntMerge
{
  private final static String defaultProgramName="antmerge";
  private final static String defaultMergeFile="build-in.xml";
  private final static String defaultOutputFile="build.xml";
  private final static String emptyFile="empty.xml";
  private final static String defaultMainFile="default.xml";

  private String programName;
  private String defaultInstallationDirectory;
  private String defaultUserDirectory;
  private boolean debug;
  private boolean mergeFileEmpty;
  private boolean suppressAntmergeXML;
  private DocumentBuilderFactory builderFactory;
  private DocumentBuilder builder;
/*
 These are the directories in which files may be found.
*/
  private File installationDirectory;
  private File buildFilesDirectory;
  private File userDirectory;
/*
 These are the files that contain the build logic and from which the merge
 will be performed.
*/
  private File[] mainFiles;
  private File mergeFile;
  private File outputFile;
  
  private static final UniquePredicate[] predicate=
    {UniqueIDAtttributePredicate.prototypeInstance(),

     new SuperTagUniqueAttributeTagPredicate("target","name"),

     new SuperVarUniqueAttributeTagPredicate("property","name","value"),

     new UniqueAttributeTagPredicate("property","environment"),

     new UniqueAttributeTagPredicate("taskdef","name")
    };
 
  private final void debug(String string)
  {
    if(debug)
    {
      System.out.println("Debug: "+string);
    }
  }
 
  public void help()
  {
    System.out.println("Usage: "+programName+"[OPTION]...");
    System.out.println("  or:  "+programName+"[OPTION]... [MAIN_FILE]...");
    System.out.println("Merge the ant build-file MAIN_FILE with the another.");
    System.out.println("The merging process provides something like inheritance for ant build files");
    System.out.println("Unless explicitly set a FILE with the name build-in.xml is used as the merge file");
    System.out.println("A number of default MAIN_FILES are supplied, and additionally the directory ");
    System.out.println("\""+defaultUserDirectory+"\" is searched.");
    System.out.println("The OUTPUT_FILE defaults to build.xml.");

    System.out.println("   -c,  --clean     output a clean build file without merging");
    System.out.println("   -h,  --help      output this message and exit");
    System.out.println("   -i,  --installation_directory   specify the installation directory of the application");
    System.out.println("   -m,  --mainfile  specify MAIN_FILE");
    System.out.println("   -n,  --mergefile specify FILE");
    System.out.println("   -o,  --output    specify OUTPUT_FILE");
    System.out.println("   -s,  --no_antmerge suppress addition of antmerge main file");
    System.out.println("   -v,  --version   display version information and exit");
    System.out.println();
    System.out.println("The most recent version is available from <http://www.tools.example>");
  }

/**
 * Displays the version and copyright.
*/
  public void version()
  {
    System.out.println(defaultProgramName+getVersion());
    System.out.println("Written by Jane Doe (jane.doe@mail.example).");
    System.out.println();
    System.out.println("Copyright (C) 2002 Jane Doe, Example University");
    System.out.println("This is free software; see the source for copying conditions. There is NO");
    System.out.println("warranty: not even for MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.");
  }

/**
 * Looks for the file in the current working directory.
 */
  private final File fileExistsTest(String filename)
  {
    return fileExistsTest(System.getProperty("user.dir"),filename);
  }
  
  private final File fileExistsTest(String directory,String filename)
  {
    return fileExistsTest(new File(directory),filename);
  }
  
  private final File fileExistsTest(File directory,String filename)
  {
    File test=new File(directory,filename);
    debug("Testing for file existence "+test.getAbsolutePath());
    if(test.exists())
    {
      return test;
    }
    debug("File not found");
    return null;
  }
   
  public void setInstallationDirectory(String installation)
  {
    setInstallationDirectory(new File(installation));
  }

  public void setInstallationDirectory(File installationDirectory)
  {
    debug("Setting installation directory: "+installationDirectory.getAbsolutePath());
    this.installationDirectory=installationDirectory;
    buildFilesDirectory=new File(installationDirectory,"etc");
  }

  public void setUserDirectory(String user)
  {
    setUserDirectory(new File(user));
  }

  public void setUserDirectory(File userDirectory)
  {
    debug("Setting user directory: "+userDirectory.getAbsolutePath());
    this.userDirectory=userDirectory;
  }

  private final String[] splitMainFiles(String mainFiles)
  {
    debug("Spliting mainfile "+mainFiles+" into tokens");
    StringTokenizer tokenizer=new StringTokenizer(mainFiles,"+,");
    String[] retn=new String[tokenizer.countTokens()];
    int i=0;
    while(tokenizer.hasMoreTokens())
    {
      retn[i++]=tokenizer.nextToken();
    }
    return retn;
  }
  
  public void setMainFile(String mainFile) throws FileNotFoundException
  {
    debug("Setting main file "+mainFile);
    setMainFiles(splitMainFiles(mainFile));
  }

  public void setMainFile(File mainFile)
  {
    debug("Setting main file:"+mainFile.getAbsolutePath());
    mainFiles=new File[1];
    mainFiles[0]=mainFile;
  }
  
  public void setMainFiles(String[] mainFilesString) throws FileNotFoundException
  {
    mainFiles=new File[mainFilesString.length];
    for(int i=0;i<mainFiles.length;i++)
    {
      mainFiles[i]=resolveMainFile(mainFilesString[i]);
    }
  }
  
  public void setMainFiles(File[] mainFiles)
  {
    this.mainFiles=mainFiles;
  }
  
  protected File resolveMainFile(String file)
    throws FileNotFoundException
  {
    if(!file.endsWith(".xml"))
    {
      file=file+".xml";
    }

    debug("Resolve main file "+file);
    File mainFile;

    debug("Searching for main file: "+file);
  
    debug("Searching for main file: in cwd");
    if((mainFile=fileExistsTest(file))!=null)
    {
      return mainFile;
    }
  
    debug("Searching for main file: in user directory");
    if((mainFile=fileExistsTest(userDirectory,file))!=null)
    {
      return mainFile;
    }

    debug("Searching for main file: in installation build files directory");
    if((mainFile=fileExistsTest(buildFilesDirectory,file))!=null)
    {
      return mainFile;
    }

    debug("Main file not found");
    throw new FileNotFoundException("The main file "+file+" was not found");
  }
  
  public void setMergeFile(String mergeFile)
    throws FileNotFoundException
  {
    debug("Setting merge file: "+mergeFile);
    // first thing is to check that this filename exists in the 
    // absence of any other alterations -- ie as the user specifies.
    File file;
    if((file=fileExistsTest(mergeFile))!=null)
    {
      setMergeFile(new File(mergeFile));
      return;
    }

    if((file=fileExistsTest(mergeFile+".xml"))!=null)
    {
      setMergeFile(file);
      return;
    }

    throw new FileNotFoundException("The merge file "+mergeFile+" was not found");
  }

  public void setMergeFile(File mergeFile)
  {
    debug("Setting merge file "+mergeFile.getAbsolutePath());
    this.mergeFile=mergeFile;
  }

 public void setOutputFile(String file)
   throws FileNotFoundException
 {
    setOutputFile(new File(file));
 }

 public void setOutputFile(File outputFile)
 {
   debug("Setting output file "+outputFile);
   this.outputFile=outputFile;
 }

  public String getVersion()
  {
    return Version.VERSION;
  }
  
  public void mergeFiles() throws IOException,ParserConfigurationException,SAXException
  {
    debug("Merging files");
    Document output=merge();
    OutputFormat format=new OutputFormat(output,null,true);
    StringWriter stringOut=new StringWriter();
    XMLSerializer serial=new XMLSerializer(stringOut,format);
    serial.asDOMSerializer();
    serial.serialize(output.getDocumentElement());
    debug("Output file generated:- \n"+stringOut.toString());
    debug("outputing to file ");
    FileWriter fileWriter=new FileWriter(outputFile);
    fileWriter.write(stringOut.toString());
    fileWriter.close();
  }
  
  public Document merge() throws SAXException,IOException
  {
    debug("Merging");
    debug("Parsing file "+mainFiles[0]);
    String mainFileNames="";
    Document documentSoFar=builder.parse(mainFiles[0]);
    documentSoFar.getDocumentElement().insertBefore(
      documentSoFar.createComment("Generated from "+mainFiles[0].getAbsolutePath()),
      documentSoFar.getDocumentElement().getFirstChild());

    for(int i=1;i<mainFiles.length;i++)
    {
       documentSoFar=merge(documentSoFar,mainFiles[i]);
       mainFileNames=mainFileNames+mainFiles[i]+',';
    }
    documentSoFar=merge(documentSoFar,mergeFile);
    if(!suppressAntmergeXML)
    {
      Element target=documentSoFar.createElement("target");
      target.setAttribute("name","antmerge.test.main");
      Element condition=documentSoFar.createElement("condition");
      condition.setAttribute("property","build.main.required");
      target.appendChild(condition);
      Element orCondition=documentSoFar.createElement("or");
      condition.appendChild(orCondition);
      for(int i=0;i<mainFiles.length;i++)
      {
        orCondition.appendChild(generateUpdateTo(documentSoFar,mainFiles[i].getAbsolutePath()));
      }
      documentSoFar.getDocumentElement().insertBefore(target,documentSoFar.getDocumentElement().getFirstChild());
    }
    documentSoFar.getDocumentElement().insertBefore(
      documentSoFar.createComment("This file has been auto-generated by the AntMerge tool. Do not edit"),
      documentSoFar.getDocumentElement().getFirstChild());
    return documentSoFar;
  }
  
  private final Element generateUpdateTo(Document document,String mainFile)
  {
    Element not=document.createElement("not");
    Element uptodate=document.createElement("uptodate");
    uptodate.setAttribute("srcfile",mainFile);
    uptodate.setAttribute("targetfile",outputFile==null?defaultOutputFile:outputFile.getAbsolutePath());
    not.appendChild(uptodate);
    return not;
  }
  
  protected Document merge(Document mainDocument,File mergeFile)
    throws SAXException,IOException
  {
    debug("Parsing file "+mergeFile);
    Document documentMerge=builder.parse(mergeFile);
    Document output=merge(mainDocument,documentMerge);
    output.getDocumentElement().insertBefore(
      output.createComment("Generated from "+mergeFile.getAbsolutePath()),
      output.getDocumentElement().getFirstChild());
    return output;
  }
  
  protected Document merge(Document mainDocument,Document mergeDocument)
  {
    return merge(mainDocument,mergeDocument,builder.newDocument());
  }
  
/**
 *  Merges two documents into one using the unique predicates; the project
 *  name and default are taken from the merge document. Returns the merged
 *  document.
*/
  public Document merge(Document mainDocument,Document mergeDocument,Document output)
  {
    MergeDocuments merge=new MergeDocuments(predicate);
    merge.merge(mainDocument,mergeDocument,output);
    String projectName=mergeDocument.getDocumentElement().getAttribute("name");
    String projectDefault=mergeDocument.getDocumentElement().getAttribute("default");
    output.getDocumentElement().setAttribute("name",projectName);
    output.getDocumentElement().setAttribute("default",projectDefault);
    return output;
  }
  
  public static void main(String args[]) throws Throwable
  {
    AntMerge process=new AntMerge(args);
  }

  private final void initialize()
  {
    debug=false;
    mergeFileEmpty=false;
    suppressAntmergeXML=false;
  }

  protected AntMerge(String[] args) throws ParserConfigurationException
  {
    initialize();
    String installationDirectory=defaultInstallationDirectory=(System.getProperty("installation.directory")==null?".":System.getProperty("installation.directory"));
    String userDirectory=defaultUserDirectory=(System.getProperty("user.extra.directory")==null?".":System.getProperty("user.extra.directory"));
    programName=(System.getProperty("program.name")==null?defaultProgramName:System.getProperty("program.name"));

    builderFactory=new DocumentBuilderFactoryImpl();
    builder=builderFactory.newDocumentBuilder();
    String mainFile=defaultMainFile;
    String mergeFile=defaultMergeFile;
    String outputFile=defaultOutputFile;
    LongOpt[] options=new LongOpt[10];
    options[0]=new LongOpt("help",LongOpt.NO_ARGUMENT,null,'h');
    options[1]=new LongOpt("version",LongOpt.NO_ARGUMENT,null,'v');
    options[2]=new LongOpt("installation_directory",LongOpt.REQUIRED_ARGUMENT,null,'i');
    options[3]=new LongOpt("user_directory",LongOpt.REQUIRED_ARGUMENT,null,'u');
    options[4]=new LongOpt("output",LongOpt.REQUIRED_ARGUMENT,null,'o');
    options[5]=new LongOpt("mainfiles",LongOpt.REQUIRED_ARGUMENT,null,'m');
    options[6]=new LongOpt("mergefile",LongOpt.REQUIRED_ARGUMENT,null,'n');
    options[7]=new LongOpt("clean",LongOpt.NO_ARGUMENT,null,'c');
    options[8]=new LongOpt("debug",LongOpt.NO_ARGUMENT,null,'d');
    options[9]=new LongOpt("no_antmerge",LongOpt.NO_ARGUMENT,null,'s');
    Getopt g=new Getopt(programName,args,"cdhvi:u:o:m:n:s",options);
    int c;
    while((c=g.getopt())!=-1)
    {
      switch(c)
      {
        case 'c':
          mergeFileEmpty=true;
        break;
        
        case 'd':
          debug=true;
        break;
        
        case 'h':
          help();
          System.exit(0);
        break;

        case 'v':
          version();
          System.exit(0);
        break;

        case 'i':
          installationDirectory=g.getOptarg();
        break;

        case 'u':
          userDirectory=g.getOptarg();
        break;

        case 'o':
          outputFile=g.getOptarg();
        break;

        case 'm':
          mainFile=g.getOptarg();
        break;

        case 'n':
          mergeFile=g.getOptarg();
        break;

        case 's':
          suppressAntmergeXML=true;
        break;
      }
    }
 
/*
 If no main file was given as an option, take it from the first remaining
 command line argument.
*/
    if(mainFile==defaultMainFile && args.length>g.getOptind())
    {
      mainFile=args[g.getOptind()];
    }

/*
  Given all of the parameters from the command line we can now
  initialise the program.
*/
    try
    {
      setInstallationDirectory(installationDirectory);
      setUserDirectory(userDirectory);
      
      if(mergeFileEmpty)
      {
        setMergeFile(new File(buildFilesDirectory,emptyFile));
      }
      else
      {
        setMergeFile(mergeFile);
      }
 
      if(!suppressAntmergeXML)
      {
      mainFile="antmerge,"+mainFile;
      }
    setMainFile(mainFile);

      setOutputFile(outputFile);
    }
    catch(FileNotFoundException fnfe)
    {
      System.out.println(programName+": "+fnfe.getMessage());
      System.out.println("Try "+programName+" -h for usage");
      System.exit(-1);
    }

    try
    {
      mergeFiles();
    }
    catch(IOException io)
    {
      System.out.println(io.getMessage());
      System.exit(-1);
    }
    catch(ParserConfigurationException pce)
    {
      System.out.println("There is a serious error. The application is probably broken");
      System.out.println(pce.getMessage());
      System.exit(-2);
    }
    catch(SAXException se)
    {
      System.out.println(se.getMessage());
      System.exit(-3);
    }
    
    System.out.println("Generated file "+this.outputFile.getName());
  }
}
