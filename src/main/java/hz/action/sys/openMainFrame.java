/*
 * Backs up the szdas folder under the working directory into szdas under the folder typed in the
 * PnlBackup panel, on its own thread, while a progress glass pane covers the frame. run creates
 * the target, copies top-level files with copyfile and subfolders with the recursive
 * copyDirectrory, then shows a completion dialog. Copy failures are wrapped as RuntimeException so
 * that run's inner catch hides the glass pane, reports the message and re-enables the choose and
 * backup buttons.
 */
package hz.action.sys;

import hz.model.DateUtil;
import hz.model.HzJpb;
import hz.model.SQLUtil;
import hz.model.XmlUtil;
import hz.ui.sys.PnlBackup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

class openMainFrame  extends Thread {
    PnlBackup pb = null;
    private SQLUtil qd = new SQLUtil();
    public DateUtil du = new DateUtil();
    public XmlUtil xu = new XmlUtil();
     public openMainFrame(PnlBackup pb) {
     this.pb = pb;
    }
    @Override
   public void run(){
       try {
           // Source is the process's working directory plus /szdas; the target nests szdas under
           // the chosen folder.
           String urlyuan = ""+System.getProperty("user.dir")+"/szdas"; //源目录
           String urlmb = ""+pb.jTextField1.getText().toString()+"/szdas"; //目标目录
            pb.jpb = new HzJpb("正在备份，请等待...",3);
            pb.fb.setGlassPane(pb.jpb);
            pb.fb.getGlassPane().setVisible(true);
       try
       {
          new File(urlmb).mkdirs();
          // listFiles returns null when the source is missing or not a directory, so the loop then
          // throws NullPointerException and the failure branch below reports it.
          File[] fileyuan = new File(urlyuan).listFiles();
          for (int i = 0; i < fileyuan.length; i++){
            if (fileyuan[i].isFile()){
                copyfile(fileyuan[i], new File(urlmb + "/" + fileyuan[i].getName()) ); //备份文件
            }else if (fileyuan[i].isDirectory())
            {
              String src = urlyuan + "/" + fileyuan[i].getName();
              String target = urlmb + "/" + fileyuan[i].getName();
              copyDirectrory(src, target);   //备份目录
            }
          }
       } catch (Exception ex) {
           pb.fb.getGlassPane().setVisible(false);
           JOptionPane.showMessageDialog(pb, "备份失败：" + ex.getMessage(), "备份失败", JOptionPane.ERROR_MESSAGE);
           pb.btnChoose.setEnabled(true);
           pb.btnBckup.setEnabled(true);
           return;
     }
       // The progress steps are set only after all copying has finished.
       pb.jpb.setProgress(1);
       pb.jpb.setMessage("正在备份，请等待...");
       pb.jpb.setProgress(2);
       pb.jpb.setProgress(3);
       pb.jpb.setMessage("备份完成");
        pb.jpb.repaint();
        pb.jpb.revalidate();
        pb.fb.getGlassPane().setVisible(false);
        String message = "备份文件位置"+pb.jTextField1.getText().toString();
             JOptionPane.showMessageDialog(pb, message, "备份完成",JOptionPane.WARNING_MESSAGE);
     } catch (Exception ex) {
     }
     this.interrupt();
    }
    //复制文件
    public void copyfile(File sourceFile, File targetFile) {
      // Copies through a 5 KB buffer until read returns -1, so a file of 12,000 bytes takes three
      // reads: 5120, 5120 and 1760.
      FileInputStream input = null;
      FileOutputStream output = null;
      try {
          // 新建文件输入流并对它进行缓冲
          input = new FileInputStream(sourceFile);
          BufferedInputStream inBuff = new BufferedInputStream(input);
          // 新建文件输出流并对它进行缓冲
          output = new FileOutputStream(targetFile);
          BufferedOutputStream outBuff = new BufferedOutputStream(output);
          // 缓冲数组
          byte[] b = new byte[1024*5];
          int len;
          while ((len =inBuff.read(b)) != -1) {
            outBuff.write(b, 0, len);
          }
          // 读完后确保目标文件存在
          if ((len =inBuff.read(b)) == -1) {targetFile.createNewFile();}
          // 刷新此缓冲的输出流
          outBuff.flush();
          //关闭流
          inBuff.close();
          outBuff.close();
          output.close();
          input.close();
      } catch (Exception ex) {
          // Wrapping lets the failure reach run's catch through copyDirectrory; the finally closes
          // the raw streams even when a read or write failed before the explicit closes.
          throw new RuntimeException(ex);
      } finally {
          try { if (input != null) input.close(); } catch (Exception e) {}
          try { if (output != null) output.close(); } catch (Exception e) {}
    }
    }
    /**
     * Recurses depth-first, creating each target folder before copying into it; any exception,
     * including a null listing for an unreadable folder, is rethrown unchecked so the backup is
     * reported as failed.
     */
    public void copyDirectrory(String sourceDir, String targetDir) {
            try {
                new File(targetDir).mkdirs();
                File [] file = (new File(sourceDir)).listFiles();
                for (int i = 0; i < file.length; i++) {
                        if (file[i].isFile()) {
                                File sourceFile=file[i];
                                File targetFile=new
                                       File(new File(targetDir).getAbsolutePath()
                                   +File.separator+file[i].getName());
                                copyfile(sourceFile,targetFile);
                        }
                        if (file[i].isDirectory()) {
                                String dir1=sourceDir + "/" + file[i].getName();
                                String dir2=targetDir + "/"+ file[i].getName();
                                copyDirectrory(dir1, dir2);
                             }
                          }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
    }
     }
